/*
 * Shows the pre-home screen with a login entry point and a one-time cookie notice whose dismissal
 * is stored in preferences. Tapping the login button dismisses the notice and pushes a
 * LoginFragment onto the back stack inside loginContainer. The activity registers itself as the
 * callback of each fragment it creates. Through those callbacks, a forgot-password tap and the
 * password-reset callback both push a ResetPasswordFragment into remidPasswordContainer.
 */
package com.sollevia.mytf1vod.onboarding.activity

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.StyleSpan
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.di.activity.ActivityComponent
import com.sollevia.mytf1vod.login.callback.LoginFragmentCallback
import com.sollevia.mytf1vod.login.fragment.LoginFragment
import com.sollevia.mytf1vod.preferences.services.PreferencesService
import com.sollevia.mytf1vod.resetpassword.callback.ResetPasswordFragmentCallback
import com.sollevia.mytf1vod.resetpassword.fragment.ResetPasswordFragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.on_boarding_activity.*

class OnBoardingActivity : TF1Activity(), LoginFragmentCallback, ResetPasswordFragmentCallback {

    // Injected through the component returned by inject(); used only to open the cookie policy
    // page.
    @Inject
    lateinit var chromeCustomTabsHelper: ChromeCustomTabsHelper

    // Holds the cookie-notice flag that onCreate reads and closeCookieNotice sets.
    @Inject
    lateinit var preferencesService: PreferencesService

    override fun getToolbar(): Toolbar? = null

    override fun shouldShowCastRemoteOverlay(): Boolean = false

    override fun inject(): ActivityComponent = Injector.inject(this)

    override fun setupView() {
        setContentView(R.layout.on_boarding_activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Sent on every onCreate, so it fires again when the activity is recreated.
        analyticsWrapper.reportPageEnter(this, "prehome")

        toLogin.setOnClickListener {
            // Opening login counts as acknowledging the notice, so it is stored as dismissed even
            // if close was never tapped.
            closeCookieNotice()

            replaceFragmentWithBackStack(loginContainer as ViewGroup, object : FragmentCreator<LoginFragment> {
                override fun createFragment(): LoginFragment {
                    // Reported inside createFragment, so the login page event is tied to building
                    // a new LoginFragment rather than to the click alone.
                    analyticsWrapper.reportPageEnter(this@OnBoardingActivity, "login")
                    return LoginFragment()
                }

                override fun connectFragment(fragment: LoginFragment) {
                    // Lets the activity receive login events such as the forgot-password request.
                    fragment.loginFragmentCallback = this@OnBoardingActivity
                }
            }, LoginFragment.TAG)
        }
        // False means the notice was never dismissed; it keeps showing on each launch until
        // closeCookieNotice stores true.
        if (!preferencesService.cookieNotice()) {
            cookieNoticeContainer.visible()
            cookieNoticeContainer.setOnClickListener {
                analyticsWrapper.reportPageEnter(this, "politique-cookies")
                chromeCustomTabsHelper.openCustomTab("https://streaming.example/webview/cookie")
            }
            val noticeText = getString(R.string.cookie_notice)
            // Both strings are joined, so the bold range starts at noticeText.length: a 40-char
            // notice plus a 10-char suffix makes the span cover 40 to 50.
            val spannable = SpannableString("$noticeText${getString(R.string.cookie_notice_bold)}")
            // Only the appended part of the notice is shown in bold
            spannable.setSpan(StyleSpan(Typeface.BOLD), noticeText.length, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            // The SPANNABLE buffer type keeps the bold span on the displayed text.
            cookieNotice.setText(spannable, TextView.BufferType.SPANNABLE)
            cookieNoticeClose.setOnClickListener { closeCookieNotice() }
        } else {
            cookieNoticeContainer.gone()
        }
    }

    // Called from both the login button and the close button; it stores the flag before hiding the
    // container.
    fun closeCookieNotice() {
        preferencesService.cookieNotice(true)
        cookieNoticeContainer.gone()
    }

    override fun onPasswordReset() {
        // Builds the same fragment, in the same container, as onForgotPasswordClicked, and passes
        // an empty Runnable as the last argument.
        replaceFragmentWithBackStack(remidPasswordContainer as ViewGroup, object : FragmentCreator<ResetPasswordFragment> {
            override fun createFragment(): ResetPasswordFragment = ResetPasswordFragment()

            override fun connectFragment(fragment: ResetPasswordFragment) {
                fragment.resetPasswordFragmentCallback = this@OnBoardingActivity
            }
        }, ResetPasswordFragment.TAG, Runnable { })
    }

    // Ignores the passed LoginFragment and stacks the reset screen above login.
    override fun onForgotPasswordClicked(loginFragment: LoginFragment) {
        replaceFragmentWithBackStack(remidPasswordContainer as ViewGroup, object : FragmentCreator<ResetPasswordFragment> {
            override fun createFragment(): ResetPasswordFragment = ResetPasswordFragment()

            override fun connectFragment(fragment: ResetPasswordFragment) {
                fragment.resetPasswordFragmentCallback = this@OnBoardingActivity
            }
        }, ResetPasswordFragment.TAG, Runnable { })
    }

}
