/*
 * Presenter for the about settings screen that adds nothing to BaseViewPresenter beyond fixing its
 * view type and carrying @FragmentScope.
 */
package com.sollevia.mytf1vod.settings.about.presenter

import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.settings.about.view.AboutSettingView
import javax.inject.Inject

@FragmentScope
class AboutSettingPresenter @Inject constructor(rxHelper: RxHelper) : BaseViewPresenter<AboutSettingView>(rxHelper)
