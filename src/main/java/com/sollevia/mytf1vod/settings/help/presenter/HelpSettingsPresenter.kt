/*
 * A presenter for the help settings screen that adds nothing to BaseViewPresenter. It binds that
 * base to HelpSettingsView, with one instance per fragment scope.
 */
package com.sollevia.mytf1vod.settings.help.presenter

import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.fragment.FragmentScope
import com.sollevia.mytf1vod.settings.help.view.HelpSettingsView
import javax.inject.Inject

@FragmentScope
class HelpSettingsPresenter @Inject constructor(rxHelper: RxHelper) : BaseViewPresenter<HelpSettingsView>(rxHelper)
