/*
 * Activity-scoped presenter for the settings host. A logout click closes the settings and opens
 * onboarding through the view, and it does nothing when no view is attached.
 */
package com.sollevia.mytf1vod.settings.main

import com.sollevia.mytf1vod.core.BaseViewPresenter
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.activity.ActivityScope

import javax.inject.Inject

@ActivityScope
class SettingsPresenter @Inject constructor(rxHelper: RxHelper) : BaseViewPresenter<GlobalSettingsView>(rxHelper) {

    fun onLogoutClicked() {
        view?.closeSelfAndShowOnboarding()
    }

}
