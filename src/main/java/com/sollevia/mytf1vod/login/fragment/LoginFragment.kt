/*
 * Shows the login screen, wires its controls to the injected LoginPresenter and receives the login
 * results back through the LoginView methods. Email, Google and Facebook logins each lock the
 * inputs and show the progress overlay before calling the presenter. Each result callback unlocks
 * them again, except an email-path terms response, which re-runs the email login. The age, terms
 * and privacy callbacks pass accept or logout actions to LoginHelper. The presenter is attached in
 * onCreate and released in onDestroy.
 */
package com.sollevia.mytf1vod.login.fragment

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.Button
import android.widget.CheckedTextView
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.Toast

import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.textfield.TextInputEditText
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.Navigator
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.core.TF1Fragment
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.login.callback.LoginFragmentCallback
import com.sollevia.mytf1vod.login.presenter.LoginPresenter
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.session.helper.LoginHelper

import javax.inject.Inject

class LoginFragment : TF1Fragment(), LoginView {

    @Inject
    lateinit var presenter: LoginPresenter

    @Inject
    lateinit var sessionManager: SessionManager

    @Inject
    lateinit var chromeCustomTabsHelper: ChromeCustomTabsHelper

    @Inject
    lateinit var loginHelper: LoginHelper

    /**
     * Assigned by the host; while it is null, a forgot-password click only sends its analytics
     * action and does nothing else.
     */
    var loginFragmentCallback: LoginFragmentCallback? = null

    override fun inject() {
        Injector.inject(this, tF1Activity)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attached before any view exists, so the presenter can hold this view for the whole
        // fragment lifetime; the matching release is in onDestroy.
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.login_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageButton>(R.id.close).setOnClickListener { removeSelf() }

        requireView().findViewById<Button>(R.id.login).setOnClickListener { performEmailLogin() }

        // The keyboard Done action submits the form like the login button. Returning true consumes
        // it; any other action returns false so the field's default handling still runs.
        requireView().findViewById<TextInputEditText>(R.id.password)?.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                performEmailLogin()
                // The keyboard is hidden using the password field's own window token.
                val imm = tF1Activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
                return@setOnEditorActionListener true
            }
            false
        }

        requireView().findViewById<LinearLayout>(R.id.google).setOnClickListener {
            // Google login starts only after the GET_ACCOUNTS request returns. A null denied list
            // fails the == true check, so it counts as granted and login proceeds.
            requestPermissions(listOf(Manifest.permission.GET_ACCOUNTS)) { grantedPermissions, deniedPermissions ->
                if (deniedPermissions?.contains(Manifest.permission.GET_ACCOUNTS) == true)
                    Toast.makeText(context, "To login via Google Plus you need to grant access to read accounts", Toast.LENGTH_LONG).show()
                else {
                    ATInternetWrapper.reportAction(16, "google", null, "connexion")
                    lockUI()
                    presenter.loginByGooglePlus(tF1Activity)
                }

            }
        }
        // No permission is needed here, and the analytics action is sent after the presenter call
        // rather than before it.
        requireView().findViewById<LinearLayout>(R.id.facebook).setOnClickListener {
            lockUI()
            presenter.loginByFacebook(tF1Activity)
            ATInternetWrapper.reportAction(16, "facebook", null, "connexion")
        }

        requireView().findViewById<LinearLayout>(R.id.forgotPassword).setOnClickListener {
            ATInternetWrapper.reportAction(16, "mot-de-passe-oublie", null, "connexion")
            loginFragmentCallback?.onForgotPasswordClicked(this)
        }

        // CheckedTextView does not toggle itself on click, so the state must be flipped here;
        // isRememberMeChecked reads the result.
        requireView().findViewById<CheckedTextView>(R.id.rememberMe).setOnClickListener {
            requireView().findViewById<CheckedTextView>(R.id.rememberMe).toggle()
        }

        // Dimension 1 is "tablette" only when isTablet returns true. If it returns false, or
        // context is null, takeIf yields null and the elvis gives "mobile".
        ATInternetWrapper.reportPage(16, null, "connexion", listOf(
            1 to (context?.isTablet().takeIf { it == true }?.let { "tablette" } ?: "mobile"),
            2 to "1"
        ))
    }

    override fun onLoginFail(errorMessage: String, errorDetails: CharSequence) {
        // The dialog has only an OK button; unlocking lets the user edit the fields and retry.
        MaterialDialog.Builder(tF1Activity).title(errorMessage).content(errorDetails).positiveText(android.R.string.ok).show()
        unlockUI()
    }

    override fun onLoginGenericFail() {
        // Generic failures reuse the same dialog, with string resources for the title and message.
        onLoginFail(getString(R.string.error_title), getString(R.string.unknown_error_message))
    }

    override fun onLoginSuccess() {
        unlockUI()

        // Finishing the hosting activity after opening home removes the login screen from the back
        // stack.
        Navigator.homeActivity(tF1Activity)
        tF1Activity.finish()
    }

    override fun isRememberMeChecked(): Boolean {
        // Reflects whatever the rememberMe click listener last toggled it to.
        return requireView().findViewById<CheckedTextView>(R.id.rememberMe).isChecked
    }

    override fun onAgeNotValid() {
        unlockUI()
        // Both lambdas log out, so either outcome of the age prompt ends the session.
        loginHelper.onAgeNotValid({
            sessionManager.logout()
        }, {
            sessionManager.logout()
        })
    }

    override fun onPrivacyUpdated(regToken: String) {
        unlockUI()
        // The first lambda accepts the privacy update for this regToken; the second abandons login
        // by logging out.
        loginHelper.onPrivacyUpdated({
            presenter.acceptPrivacyUpdate(regToken)
        }, {
            sessionManager.logout()
        })
    }

    override fun onTermsUpdated(regToken: String) {
        unlockUI()
        // Same pattern as the privacy update, but it accepts the terms update instead.
        loginHelper.onTermsUpdated({
            presenter.acceptTermsUpdate(regToken)
        }, {
            sessionManager.logout()
        })
    }

    override fun onTermsAndPolicyResponse(loggingViaEmail: Boolean) {
        // The email path reads the fields and locks the UI again. The social paths only unlock,
        // leaving the user to tap the provider again.
        if (loggingViaEmail) {
            performEmailLogin()
        } else {
            // Facebook/google login
            unlockUI()
        }
    }

    private fun performEmailLogin() {
        ATInternetWrapper.reportAction(16, "email", null, "connexion")
        lockUI()
        // The fields are read at call time with no validation, so empty input reaches the
        // presenter as empty strings.
        val email = requireView().findViewById<TextInputEditText>(R.id.email).text.toString()
        val password = requireView().findViewById<TextInputEditText>(R.id.password).text.toString()
        presenter.loginByEmail(email, password)
    }

    /**
     * Leaves close, forgot-password and remember-me enabled. requireView throws once the view is
     * gone, so this needs a live view; unlockUI does nothing without one.
     */
    fun lockUI() {
        requireView().findViewById<TextInputEditText>(R.id.password).isEnabled = false
        requireView().findViewById<TextInputEditText>(R.id.email).isEnabled = false
        requireView().findViewById<LinearLayout>(R.id.facebook).isEnabled = false
        requireView().findViewById<LinearLayout>(R.id.google).isEnabled = false
        requireView().findViewById<Button>(R.id.login).isEnabled = false
        requireView().findViewById<FrameLayout>(R.id.progress).visible()
    }

    private fun unlockUI() {
        if (view == null) return
        // Must re-enable exactly the controls lockUI disables; anything missed there stays
        // disabled after every result.
        requireView().findViewById<TextInputEditText>(R.id.password).isEnabled = true
        requireView().findViewById<TextInputEditText>(R.id.email).isEnabled = true
        requireView().findViewById<LinearLayout>(R.id.facebook).isEnabled = true
        requireView().findViewById<LinearLayout>(R.id.google).isEnabled = true
        requireView().findViewById<Button>(R.id.login).isEnabled = true
        requireView().findViewById<FrameLayout>(R.id.progress).gone()
    }

    override fun onDestroy() {
        // The presenter is released before the fragment's own teardown, matching the attach in
        // onCreate.
        presenter.onDestroy()
        super.onDestroy()
    }

    companion object {
        @JvmStatic
        val TAG: String = LoginFragment::class.java.simpleName
    }

}
