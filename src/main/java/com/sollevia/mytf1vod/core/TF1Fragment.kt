/*
 * Abstract base fragment whose subclasses must set rxHelper in inject(), which onCreate calls,
 * before storeDisposable or onDestroy use it. Progress and permission calls go to the host
 * activity when it is a TF1Activity. removeSelf fires the close callback first. It then slides the
 * container down if there is one, and finally hides the keyboard and pops and removes the
 * fragment.
 */
package com.sollevia.mytf1vod.core

import android.content.Context
import android.os.Bundle
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager

import androidx.fragment.app.Fragment

import com.sollevia.mytf1vod.core.utils.animation.slideDown
import com.sollevia.mytf1vod.core.utils.rx.RxHelper

import io.reactivex.disposables.Disposable

import javax.inject.Inject

abstract class TF1Fragment : Fragment(), BaseView {

    /**
     * When this is set, removeSelf animates it before removal. When it is null, removal happens at
     * once.
     */
    var container: ViewGroup? = null
    var onFragmentClose: (() -> Unit)? = null
    @JvmName("setOnFragmentCloseListener") fun setOnFragmentClose(listener: () -> Unit) { onFragmentClose = listener }
    @Inject
    lateinit var rxHelper: RxHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        inject()
    }

    /**
     * Runs right after super.onCreate. Implementations must fill rxHelper here.
     */
    abstract fun inject(): Any?
    protected open fun lockUi(){}
    protected open fun unlockUi(){}

    val tF1Activity: TF1Activity @JvmName("tF1Activity") get() = getTF1Activity()

    fun getTF1Activity(): TF1Activity {
        // Throws if the fragment is detached or its host is not a TF1Activity.
        return activity as TF1Activity
    }

    fun removeSelf() {
        // The callback fires even when no activity is attached and nothing is removed.
        onFragmentClose?.invoke()
        activity?.let { safeActivity ->
            container?.let { safeContainer ->
                safeContainer.animate().slideDown(safeActivity as TF1Activity, Runnable {
                    performRemove(safeActivity)
                }).start()
            } ?: performRemove(safeActivity as TF1Activity)
        }
    }

    private fun performRemove(safeActivity: TF1Activity) {
        safeActivity.currentFocus?.let {
            (safeActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(it.windowToken, 0)
        }
        // Pops the back stack and also removes this fragment in its own transaction.
        safeActivity.supportFragmentManager.popBackStack()
        safeActivity.supportFragmentManager.beginTransaction().remove(this).commit()
    }

    fun storeDisposable(disposable: Disposable): Disposable = rxHelper.storeDisposable(disposable)

    override fun onDestroy() {
        // Subscriptions stored through storeDisposable are cleared before the fragment is
        // destroyed.
        rxHelper.clearDisposables()
        super.onDestroy()
    }

    override fun showProgress() {
        (activity as? TF1Activity)?.showProgress()
        // Subclass locking still runs when the safe cast leaves the activity untouched.
        lockUi()
    }

    override fun hideProgress() {
        (activity as? TF1Activity)?.hideProgress()
        unlockUi()
    }

    fun requestPermissions(requestedPermissions: List<String>, permissionCallback: (permissionsGranted: List<String>?, permissionsDeniedForever: List<String>?) -> Unit) {
        (activity as? TF1Activity)?.requestPermissions(requestedPermissions, permissionCallback)
    }
}
