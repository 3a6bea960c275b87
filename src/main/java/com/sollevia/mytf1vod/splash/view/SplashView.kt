/*
 * Callbacks the splash presenter uses to report the version check, the session restore and the
 * age, terms and privacy prompts.
 */
package com.sollevia.mytf1vod.splash.view

import com.sollevia.mytf1vod.api.update.model.ApiUpdateStatus
import com.sollevia.mytf1vod.core.BaseView

interface SplashView : BaseView {

    fun onRestoreSessionSuccess()

    fun onSessionRestoreFail(dueTimeout: Boolean)

    fun onTermsUpdated(regToken: String)

    fun onPrivacyUpdated(regToken: String)

    fun onAgeNotValid()

    fun onTermsAndPolicyResponse()

    fun onCanContinueWithVersion()

    fun onUpdateData(apiUpdateStatus: ApiUpdateStatus)
}
