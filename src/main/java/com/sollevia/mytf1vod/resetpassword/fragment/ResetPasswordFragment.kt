/*
 * Fragment for resetting a password: it passes the typed email to an injected presenter and shows
 * that presenter's results on screen. The presenter is attached in onCreate and released in
 * onDestroy, so it must already be injected before onCreate reads it. Results arrive through the
 * view methods: an inline email error, a success panel that replaces the form, or a dialog whose
 * OK button closes the fragment. While resumed, the fragment listens on the default EventBus for
 * keyboard visibility events and resizes a container to match.
 */
package com.sollevia.mytf1vod.resetpassword.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.afollestad.materialdialogs.MaterialDialog
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.TF1Fragment
import com.sollevia.mytf1vod.core.event.GlobalLayoutEvent
import com.sollevia.mytf1vod.core.utils.extensions.biLet
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.databinding.ResetPasswordFragmentBinding
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.resetpassword.callback.ResetPasswordFragmentCallback
import com.sollevia.mytf1vod.resetpassword.presenter.ResetPasswordPresenter
import javax.inject.Inject
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class ResetPasswordFragment : TF1Fragment(), ResetPasswordView {

    @Inject
    lateinit var presenter: ResetPasswordPresenter

    /**
     * Notified only when the user leaves the success panel, not when the presenter reports
     * success.
     */
    var resetPasswordFragmentCallback: ResetPasswordFragmentCallback? = null

    private lateinit var viewBinding: ResetPasswordFragmentBinding

    private var isTablet: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The comparison with true treats a missing activity or resources as a phone layout.
        isTablet = activity?.resources?.getBoolean(R.bool.isTablet) == true
        presenter.attachView(this)
    }

    override fun onCreateView(inflater: LayoutInflater,
                              container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        viewBinding = ResetPasswordFragmentBinding.inflate(layoutInflater, container, false)
        return viewBinding.root
    }

    override fun inject() {
        Injector.inject(this, tF1Activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewBinding.forgotPassword.setOnClickListener {
            // A missing email view or text sends an empty string, so the presenter does the
            // validation.
            presenter.resetPassword((viewBinding.email?.email?.text ?: "").toString())
        }

        viewBinding.close.setOnClickListener { removeSelf() }
        viewBinding.resetSuccessBack.setOnClickListener {
            resetPasswordFragmentCallback?.onPasswordReset()
            removeSelf()
        }

        viewBinding.close
                .setOnClickListener {
                    removeSelf()
                }
    }

    override fun onResume() {
        super.onResume()
        // Registration is paired with onPause, so layout events reach this fragment only while it
        // is resumed.
        EventBus.getDefault().register(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: GlobalLayoutEvent) {
        adjustViewSizeOnSoftInput(event.isSoftInputVisible)
    }

    override fun onPause() {
        super.onPause()
        EventBus.getDefault().unregister(this)
    }

    // Shrinks the content container to 60% of the root height while the soft keyboard is shown.
    private fun adjustViewSizeOnSoftInput(isSoftInputVisible: Boolean) {
        // For example, a measured root height of 1000 px becomes 600 px while the keyboard shows
        // and returns to 1000 px when it hides.
        val newHeight = if (isSoftInputVisible) (viewBinding.root.measuredHeight * 0.6).toInt() else viewBinding.root.measuredHeight
        (if (isTablet) viewBinding.resetPasswordContentContainer else viewBinding.performResetPasswordContainer).run {
            layoutParams?.height = newHeight
            requestLayout()
        }
    }

    override fun onDestroy() {
        presenter.onDestroy()
        super.onDestroy()
    }

    override fun onPasswordReset() {
        // The keyboard is hidden before the form is swapped for the success panel.
        viewBinding.email?.email?.let {
            (activity as TF1Activity?)?.hideKeyboard(it)
        }
        viewBinding.performResetPasswordContainer.gone()
        viewBinding.performResetSuccess.visible()
    }

    override fun showEmailInvalid() {
        viewBinding.email?.email?.error = getString(R.string.email_not_valid)
    }

    override fun onError(message: String?) {
        // Acknowledging the error dialog removes the fragment rather than returning to the form.
        biLet(context, message) { ctx, msg ->
            MaterialDialog.Builder(ctx)
                    .content(msg)
                    .positiveText(android.R.string.ok)
                    .onPositive { _, _ ->
                        removeSelf()
                    }
                    .show()
        }
    }

    companion object {
        @JvmStatic
        val TAG: String = ResetPasswordFragment::class.java.simpleName
    }
}
