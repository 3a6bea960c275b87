/*
 * Base activity that puts each subclass layout inside a shared frame with a Chromecast remote
 * container, and handles toolbar, orientation, crash reporting, runtime permissions, connectivity
 * alerts, soft-keyboard detection and common dialogs. onCreate sets the injected component before
 * anything else, then calls the subclass hooks setupView and setupToolbar. onResume registers the
 * connectivity receiver and layout listener and attaches the presenter, and onPause removes both
 * registrations, so they pair for each foreground period. Playback requests go to the cast remote
 * fragment when one is found, and otherwise open the in-app player through Navigator.
 */
package com.sollevia.mytf1vod.core

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.ConnectivityManager
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.text.Html
import android.text.Spanned
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.Toolbar
import androidx.core.app.ActivityCompat

import com.afollestad.materialdialogs.MaterialDialog
import com.crashlytics.android.Crashlytics
import com.google.android.material.snackbar.Snackbar
import com.sollevia.mytf1vod.BaseActivity
import com.sollevia.mytf1vod.Navigator
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.baseview.TF1BasePresenter
import com.sollevia.mytf1vod.baseview.Tf1BaseActivityContract
import com.sollevia.mytf1vod.cast.presenter.BaseCastView
import com.sollevia.mytf1vod.cast.remote.ChromecastRemoteFragment
import com.sollevia.mytf1vod.cast.sender.CastWrapper
import com.sollevia.mytf1vod.core.event.GlobalLayoutEvent
import com.sollevia.mytf1vod.core.network.ConnectivityStatus
import com.sollevia.mytf1vod.core.utils.animation.slideUp
import com.sollevia.mytf1vod.core.utils.animation.withExitAnimation
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.core.utils.rx.RxHelper
import com.sollevia.mytf1vod.di.activity.ActivityComponent
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.repository.session.SessionManager
import com.sollevia.mytf1vod.repository.user.model.Media
import com.sollevia.mytf1vod.repository.user.model.Ownership

import io.fabric.sdk.android.Fabric
import io.reactivex.disposables.Disposable

import javax.inject.Inject

import org.greenrobot.eventbus.EventBus

import timber.log.Timber

abstract class TF1Activity : BaseActivity(), BaseCastView, ViewTreeObserver.OnGlobalLayoutListener,
    Tf1BaseActivityContract.View {

    @Inject
    lateinit var rxHelper: RxHelper
    @Inject
    lateinit var connectivityStatus: ConnectivityStatus
    @Inject
    lateinit var analyticsWrapper: AnalyticsWrapper
    @Inject
    lateinit var sessionManager: SessionManager
    @Inject
    lateinit var tf1BasePresenter: TF1BasePresenter

    private var snackbar: Snackbar? = null
    /**
     * A single receiver instance is registered in each onResume and unregistered in the matching
     * onPause.
     */
    private var connectivityChangeReceiver = ConnectivityChangeReceiver()
    /**
     * Holds only the most recent callback, so a second request made before the first result
     * arrives replaces the first caller's callback.
     */
    private var permissionCallback: ((List<String>, List<String>) -> Unit)? = null

    /**
     * Assigned once in onCreate before super.onCreate, so the base class and setupView can already
     * read it; the private setter keeps subclasses from replacing it.
     */
    lateinit var activityComponent: ActivityComponent
        private set

    /**
     * Set true while the download-started dialog is open and cleared only by that dialog's
     * positive button; while it is true, onBackPressed does nothing.
     */
    private var blockBackBecauseDownloadStartedButtonIsDisplayed: Boolean = false

    @Inject
    lateinit var castWrapper: CastWrapper

    /**
     * Assigned in setContentView, so reading it before a layout has been set throws.
     */
    lateinit var chromecastRemoteContainer: FrameLayout
    /**
     * Looked up again on every onResume and is null when the layout has no fragment with that id.
     */
    var chromecastRemoteFragment: ChromecastRemoteFragment? = null

    abstract fun getToolbar(): Toolbar?

    abstract fun inject(): ActivityComponent

    override fun onCreate(savedInstanceState: Bundle?) {
        // The component must exist before super.onCreate runs.
        activityComponent = inject()
        super.onCreate(savedInstanceState)

        // setupView runs first, and getToolbar is only consulted afterwards in setupToolbar.
        setupView()
        setupToolbar()

        Fabric.with(this, Crashlytics())

        // Unless a subclass takes over, tablets are locked to landscape and phones to portrait.
        if (!overrideDeviceOrientation()) {
            requestedOrientation = if (isTablet()) ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE else ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
    }

    override fun setContentView(layoutResID: Int) {
        // Every subclass layout is inflated into contentContainer inside the shared base layout,
        // which is where the Chromecast remote container comes from.
        super.setContentView(R.layout.tf1_base_activity)
        layoutInflater.inflate(layoutResID, findViewById<LinearLayout>(R.id.contentContainer), true)

        chromecastRemoteContainer = findViewById(R.id.chromecastRemoteContainer)
    }

    private fun setupToolbar() {
        // A null toolbar means no support action bar is installed.
        getToolbar()?.let {
            setSupportActionBar(it)
            supportActionBar?.setDisplayHomeAsUpEnabled(true)
            supportActionBar?.setDisplayShowHomeEnabled(true)
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation simply finishes this activity, so the exit animation in finish also runs
        // here.
        finish()
        return true
    }

    abstract fun setupView()

    /**
     * Override this to manage device orientation manually
     */
    open fun overrideDeviceOrientation(): Boolean

            = false

    /**
     * Method allowing to enable or disable the chromecast default behavior
     */
    open fun shouldShowCastRemoteOverlay() = true


    /**
     * Method allowing to request permissions by requested all needed permissions
     */
    fun requestPermissions(requestedPermissions: List<String>, permissionCallback: (List<String>, List<String>) -> Unit) {
        this.permissionCallback = permissionCallback
        // Only permissions that are not yet granted are sent to the system. If all are granted,
        // the callback runs at once with the full list as granted and an empty denied list. For
        // example, with [CAMERA, STORAGE] and CAMERA already granted, only STORAGE is requested,
        // and the later callback lists only STORAGE.
        requestedPermissions.filter {
            ActivityCompat.checkSelfPermission(applicationContext, it) != PackageManager.PERMISSION_GRANTED
        }.let { permissions ->
            if (permissions.isNotEmpty()) {
                ActivityCompat.requestPermissions(this, permissions.toTypedArray(), PERMISSION_REQUEST_CODE)
            } else {
                permissionCallback(requestedPermissions, emptyList())
            }
        }
    }

    /**
     * Method allowing to see the permission result.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // permissions and grantResults are parallel arrays matched by index. An
                // interrupted request arrives with empty arrays and yields two empty lists.
                val grantedPermissions = permissions.filterIndexed { index, value ->
                    grantResults[index] == PackageManager.PERMISSION_GRANTED
                }
                val deniedPermissions = permissions.filterIndexed { index, value ->
                    grantResults[index] == PackageManager.PERMISSION_DENIED
                }
                permissionCallback?.invoke(grantedPermissions, deniedPermissions)
            }
            else -> {
                // Results for any other request code are left to the superclass.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults)
            }
        }
    }

    //region Common disposable management
    /**
     * Stores disposable in RxHelper and link disposable lifecycle to Activity's lifecycle
     * @param disposable
     */
    fun storeDisposable(disposable: Disposable): Disposable {
        // Stored disposables are all cleared in onDestroy.
        return rxHelper.storeDisposable(disposable)
    }
    //endregion

    //region Base facilities
    override fun onResume() {
        super.onResume()
        Timber.i("On resume")
        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state at
        // once; the receiver ignores that first delivery.
        val intentFilter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
        registerReceiver(connectivityChangeReceiver, intentFilter)

        chromecastRemoteFragment = supportFragmentManager.findFragmentById(R.id.chromecastRemoteFragment) as ChromecastRemoteFragment?

        analyticsWrapper.onResume(this)

        // Removed again in onPause so a listener is not added a second time on the next resume.
        getActivityRootView()?.viewTreeObserver?.addOnGlobalLayoutListener(this)

        sessionManager.restoreSessionIfNeeded()

        tf1BasePresenter.attachView(this)
        tf1BasePresenter.resumed()
    }

    override fun onGlobalLayout() {
        // Posted on every layout pass, so subscribers can receive the same visibility value many
        // times in a row.
        EventBus.getDefault().post(GlobalLayoutEvent(isSoftInputVisible()))
    }

    private fun isSoftInputVisible(): Boolean {
        getActivityRootView() ?: return false

        val rect = Rect()
        getActivityRootView()!!.getWindowVisibleDisplayFrame(rect)
        val screenHeight = getActivityRootView()!!.height

        // The keyboard height is taken as the root view height minus the bottom of the visible
        // frame. With a height of 2000 and a bottom of 1200, 800 is more than 300 (15%), so the
        // result is true. With a bottom of 1900, 100 is less than 300, so the result is false.
        val keyboardHeight = screenHeight - rect.bottom.toDouble()
        return keyboardHeight > screenHeight * 0.15
    }

    override fun onPause() {
        // Undoes the listener registration from onResume before the superclass pauses.
        getActivityRootView()?.viewTreeObserver?.removeOnGlobalLayoutListener(this)

        super.onPause()
        Timber.i("On pause")
        // Pairs with registerReceiver in onResume.
        unregisterReceiver(connectivityChangeReceiver)
        analyticsWrapper.onPause()

        tf1BasePresenter.paused()
    }

    override fun finish() {
        super.finish()
        // Runs after every finish, including the one from onSupportNavigateUp.
        withExitAnimation()
    }

    override fun onDestroy() {
        Timber.i("this= $this rxHelper= $rxHelper")
        // Disposes every disposable stored through storeDisposable before the superclass tears
        // down.
        rxHelper.clearDisposables()
        super.onDestroy()
    }

    protected fun getActivityRootView(): View? {
        // Prefers the first child of the content frame and falls back to the window's root decor
        // view.
        return if (findViewById<View>(android.R.id.content) != null) {
            findViewById<ViewGroup>(android.R.id.content)?.getChildAt(0)
        } else {
            window?.decorView?.rootView
        }
    }

    inner class ConnectivityChangeReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Skips the state replayed at registration so that no offline dialog appears just
            // because the activity resumed.
            val initialBroadcast = isInitialStickyBroadcast

            if (initialBroadcast) {
                return
            }

            // The offline dialog shows at most once per offline period. dialogShown is kept on
            // connectivityStatus, set when the dialog is shown and reset only once the device is
            // back online.
            if (connectivityStatus.isOnline.not()
                && connectivityStatus.dialogShown.not()
                && allowDisplayOfflineDialog()
            ) {
                MaterialDialog.Builder(this@TF1Activity)
                    .title(R.string.no_connection)
                    .content(R.string.no_connection_desc)
                    .positiveText(android.R.string.ok)
                    .show()
                connectivityStatus.dialogShown = true
            } else if (connectivityStatus.isOnline) {
                connectivityStatus.dialogShown = false
            }

            // Runs on every non-initial broadcast, whether or not a dialog was shown.
            onConnectivityChange(
                connectivityStatus.isOnline,
                connectivityStatus.isConnectedWifi,
                connectivityStatus.isConnectetCellular,
                connectivityStatus.networkClass
            )
        }
    }

    /**
     * No-op hook for subclasses that react to network changes.
     */
    open fun onConnectivityChange(
        isOnline: Boolean,
        wifiConnected: Boolean,
        cellularConnected: Boolean,
        networkClass: ConnectivityStatus.CellularNetworkClass
    ) {
    }

    /**
     * Returning false suppresses only the dialog; onConnectivityChange is still called.
     */
    open fun allowDisplayOfflineDialog() = true

    //endregion

    override fun showProgress() {
        // Progress maps to lockUi and unlockUi, which do nothing unless a subclass overrides them.
        lockUi()
    }

    override fun hideProgress() {
        unlockUi()
    }

    protected open fun lockUi() {
        // can be overridden by subclasses
    }

    protected open fun unlockUi() {
        // can be overridden by subclasses
    }

    internal fun <F : TF1Fragment> replaceFragmentWithBackStack(
        container: ViewGroup,
        fragmentCreator: FragmentCreator<F>, tag: String?, endAction: Runnable = Runnable {}
    ) {
        // The container is first placed one full screen height below its position and made
        // visible, then slides up once the fragment is committed.
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val deviceHeight = displayMetrics.heightPixels.toFloat()
        container.translationY = deviceHeight
        container.visible()

        // An existing fragment under the tag is reused, and createFragment runs only when none is
        // found.
        @Suppress("UNCHECKED_CAST")
        val fragment = supportFragmentManager.findFragmentByTag(tag) as F?
            ?: fragmentCreator.createFragment()

        // The container is set before connectFragment and the commit, so the fragment has it by
        // the time it is attached.
        fragment.container = container

        fragmentCreator.connectFragment(fragment)

        supportFragmentManager.beginTransaction()
            .replace(container.id, fragment, tag)
            .commitNow()

        container.animate().slideUp(this, endAction).start()
    }

    /**
     * connectFragment is called on both new and reused fragments, while createFragment is called
     * only for new ones.
     */
    interface FragmentCreator<F : TF1Fragment> {
        fun createFragment(): F
        fun connectFragment(fragment: F)
    }

    override fun onBackPressed() {
        if (blockBackBecauseDownloadStartedButtonIsDisplayed) {
            return
        }

        when {
            // The remote fragment gets the first chance at back only while a session is active and
            // content is casting. If it returns false or is missing, the default back handling
            // runs.
            castWrapper.isCastingSessionActive && castWrapper.isCastingContent -> chromecastRemoteFragment?.apply {
                if (!onBackPressed()) {
                    super.onBackPressed()
                }
            } ?: super.onBackPressed()
            else -> super.onBackPressed()
        }
    }

    /**
     * Checks whether the device is locked and or the screen is awake
     * @return true if the device is unlocked and the screen is on
     */
    fun isDeviceUnLockedOrScreenAwake(): Boolean {
        // Returns true only when no keyguard restricts input and the screen is interactive.
        val myKM = getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
        val isKeyguardAbsent = !myKM.inKeyguardRestrictedInputMode()
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        // Below API 20 the older isScreenOn is used; from API 20 on, isInteractive is used.
        val isScreenAwake = if (Build.VERSION.SDK_INT < 20) pm.isScreenOn else pm.isInteractive
        return isKeyguardAbsent && isScreenAwake
    }

    override fun playEpisodeInApp(ownership: Ownership, index: Int, progress: Int) {
        Navigator.playerActivity(this, ownership, index, progress)
    }

    override fun playEpisodeInChromecast(ownership: Ownership, index: Int, progress: Int) {
        // Falls back to the in-app player when the remote fragment lookup returns null.
        castRemoteFragment()?.playSeriesEpisode(ownership, index, progress) ?: playEpisodeInApp(
            ownership, index,
            progress
        )
    }

    override fun playMediaInApp(ownership: Ownership, progress: Int) {
        Navigator.playerActivity(this, ownership, progress)
    }

    override fun playMediainChromecast(ownership: Ownership, progress: Int) {
        castRemoteFragment()?.playMedia(ownership, progress) ?: playMediaInApp(ownership, progress)
    }

    override fun playNewsInApp(news: List<News>, index: Int) {
        Navigator.playerActivity(this, news, index)
    }

    override fun playNewsInChromecast(news: List<News>, index: Int) {
        castRemoteFragment()?.playNews(news, index) ?: playNewsInApp(news, index)
    }

    /**
     * A fresh lookup that does not depend on the chromecastRemoteFragment field cached in
     * onResume.
     */
    protected fun castRemoteFragment(): ChromecastRemoteFragment? {
        return supportFragmentManager.findFragmentById(R.id.chromecastRemoteFragment) as ChromecastRemoteFragment?
    }

    override fun showCannotChromecastDownloadedMediaError() {
        MaterialDialog.Builder(this)
            .content(getString(R.string.api_manifest_generic_error))
            .positiveText(R.string.retry)
            .show()
    }

    fun hideKeyboard(view: View) {
        // Hides whatever soft keyboard is attached to the given view's window.
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        imm?.hideSoftInputFromWindow(view.windowToken, 0)
    }

    override fun showDownloadFinishedDialog(media: Media) {
        MaterialDialog.Builder(this)
            .title(getString(R.string.download_completed_title))
            .content(getString(R.string.download_completed_body))
            .neutralText(R.string.close)
            .show()
    }

    override fun showDownloadStartedDialog() {
        // The flag is set before the dialog appears. Because the dialog is neither cancelable nor
        // auto-dismissed, only its positive button closes it and clears the flag.
        blockBackBecauseDownloadStartedButtonIsDisplayed = true
        MaterialDialog.Builder(this)
            .title(getString(R.string.download_started_title))
            .content(getDownloadStartedDialogBody())
            .positiveText(R.string.download_started_button)
            .onPositive { dialog, _ ->
                blockBackBecauseDownloadStartedButtonIsDisplayed = false
                dialog.dismiss()
            }
            .cancelable(false)
            .autoDismiss(false)
            .show()
    }

    private fun getDownloadStartedDialogBody(): Spanned {
        // API 24 and later use FROM_HTML_MODE_LEGACY, and older versions use the deprecated
        // single-argument overload.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(getString(R.string.download_started_body), Html.FROM_HTML_MODE_LEGACY)
        } else {
            @Suppress("DEPRECATION")
            Html.fromHtml(getString(R.string.download_started_body))
        }
    }

    companion object {
        /**
         * Links requestPermissions to onRequestPermissionsResult; results with any other code go
         * to the superclass.
         */
        const val PERMISSION_REQUEST_CODE = 42
    }
}
