/*
 * Runs the splash screen, routing the user to home, a deep-linked video or onboarding. When
 * offline, it skips all network work and shows a dialog whose OK button behaves like a restored
 * session. When online, the flow is: presenter.checkVersion, then onUpdateData or
 * onCanContinueWithVersion, then presenter.loadData, then one of the session callbacks. Prompts
 * for age, terms and privacy are shown by loginHelper. Each exit path finishes this activity.
 */
package com.sollevia.mytf1vod.splash.view

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import com.afollestad.materialdialogs.MaterialDialog
import com.sollevia.mytf1vod.Navigator
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.api.update.model.ApiUpdateStatus
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.update.UpdateHelper
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.di.activity.ActivityComponent
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper
import com.sollevia.mytf1vod.splash.presenter.SplashPresenter
import javax.inject.Inject

class SplashActivity : TF1Activity(), SplashView {

    @Inject
    lateinit var presenter: SplashPresenter

    @Inject
    lateinit var updateHelper: UpdateHelper

    @Inject
    lateinit var loginHelper: LoginHelper

    override fun inject(): ActivityComponent {
        return Injector.inject(this)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching first means that any later presenter callback (the presenter calls view?.…)
        // has this activity as its view.
        presenter.attachView(this)
        analyticsWrapper.reportPageEnter(this, "prehome")

        // The OK button goes through onRestoreSessionSuccess, so a deep link still opens even when
        // offline.
        if (!connectivityStatus.isOnline) {
            MaterialDialog.Builder(this@SplashActivity)
                    .title(R.string.you_are_not_online)
                    .content(R.string.only_downloaded_videos_available)
                    .positiveText(android.R.string.ok)
                    .onPositive { _, _ -> onRestoreSessionSuccess() }
                    .cancelable(false)
                    .show()
        } else {
            presenter.checkVersion()
        }
    }

    override fun setupView() {
        // do nothing
    }

    override fun getToolbar(): Toolbar? {
        return null
    }

    /**
     * onCreate handles the offline case with its own dialog.
     */
    override fun allowDisplayOfflineDialog(): Boolean {
        return false
    }

    override fun shouldShowCastRemoteOverlay(): Boolean = false

    /*
     * From SplashView
     */

    override fun onRestoreSessionSuccess() {
        // A link on the app's custom scheme with host "media" is read as video id / ownership_id /
        // autoplay. For example, …://media/123?ownership_id=45&autoplay=true gives 123, 45 and
        // true. A non-numeric id gives -1.
        if ("mytf1vod" == intent.scheme) {
            intent.data?.let {
                if ("media" == it.host && !it.pathSegments.isEmpty()) {
                    val videoId = it.pathSegments.first().toIntOrNull() ?: -1
                    // The result is -1 when the parameter is absent, empty or not numeric.
                    val ownershipId = if (it.queryParameterNames.contains("ownership_id"))
                        it.getQueryParameter("ownership_id")?.toIntOrNull() ?: -1 else -1
                    // The default "false", or any value other than "true" (case ignored), turns
                    // autoplay off.
                    val autoplay = it.getQueryParameter("autoplay") ?: "false"
                    Navigator.homeActivity(this, videoId, ownershipId, autoplay.toBoolean())
                    // finishAffinity also closes the activities below this one in the task, unlike
                    // the plain finish in goHomeAndFinish.
                    finishAffinity()
                    return
                }
            }
        }
        // This covers other intents and media links without a path segment.
        goHomeAndFinish()
    }

    override fun onAgeNotValid() {
        // Both dialog buttons have the same result: the user is logged out and sent to onboarding.
        loginHelper.onAgeNotValid({
            sessionManager.logout()
            goToOnboardinAndFinish()
        }, {
            sessionManager.logout()
            goToOnboardinAndFinish()
        })
    }

    override fun onTermsUpdated(regToken: String) {
        // Acceptance goes through the presenter. When it succeeds, onTermsAndPolicyResponse runs
        // loadData again.
        loginHelper.onTermsUpdated({
            presenter.acceptTermsUpdate(regToken)
        }, {
            sessionManager.logout()
            goToOnboardinAndFinish()
        })
    }

    override fun onPrivacyUpdated(regToken: String) {
        loginHelper.onPrivacyUpdated({
            presenter.acceptPrivacyUpdate(regToken)
        }, {
            sessionManager.logout()
            goToOnboardinAndFinish()
        })
    }

    override fun onTermsAndPolicyResponse() {
        presenter.loadData()
    }

    override fun onSessionRestoreFail(dueTimeout: Boolean) {
        // Retry starts a new restore with another 15-second limit, and offline mode goes home
        // without a session.
        if (dueTimeout) {
            MaterialDialog.Builder(this)
                    .title(R.string.connection_limited_title)
                    .content(R.string.connection_limited_desc)
                    .positiveText(R.string.offline_mode)
                    .onPositive { _, _ -> goHomeAndFinish() }
                    .negativeText(R.string.retry)
                    .onNegative { _, _ -> presenter.loadData() }
                    .cancelable(false)
                    .show()
        } else {
            goToOnboardinAndFinish()
        }
    }

    override fun onCanContinueWithVersion() {
        presenter.loadData()
    }

    override fun onUpdateData(apiUpdateStatus: ApiUpdateStatus) {
        // The first callback continues the startup flow, and the second one closes the splash
        // screen.
        updateHelper.handleUpdateStatus(apiUpdateStatus,
                { presenter.loadData() },
                { finish() })
    }

    private fun goHomeAndFinish() {
        Navigator.homeActivity(this)
        finish()
    }

    private fun goToOnboardinAndFinish() {
        Navigator.onBoardingActivity(this)
        finish()
    }
}
