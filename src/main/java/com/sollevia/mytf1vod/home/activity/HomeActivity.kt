/*
 * Drives the home screen: a horizontal row of trailers above a grid of the user's owned videos,
 * with separate online and offline behaviour. onCreate attaches the activity to the injected
 * presenter, and the presenter then answers through the HomeView callbacks below. Each callback
 * updates the views or the two adapters. Owned videos come from the network when online and from
 * the local database when offline. Pull-to-refresh, a connectivity change and the offline snackbar
 * all return to loading through retryLoading or the presenter. Deep-link extras on the intent are
 * handled only after a non-empty ownership page arrives, because matching reads the adapters'
 * lists.
 */
package com.sollevia.mytf1vod.home.activity

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.afollestad.materialdialogs.MaterialDialog
import com.google.android.material.snackbar.Snackbar
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.Navigator
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.network.ConnectivityStatus
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.di.activity.ActivityComponent
import com.sollevia.mytf1vod.downloader.fragment.DownloaderFragment
import com.sollevia.mytf1vod.downloader.variants.ConfirmBottomSheetActivityDelegate
import com.sollevia.mytf1vod.home.adapters.MyVideosAdapter
import com.sollevia.mytf1vod.home.adapters.TrailersAdapter
import com.sollevia.mytf1vod.home.presenter.HomePresenter
import com.sollevia.mytf1vod.home.views.BadgeView
import com.sollevia.mytf1vod.player.utils.ConnectionRestrictionsChecker
import com.sollevia.mytf1vod.repository.news.model.News
import com.sollevia.mytf1vod.repository.user.model.Ownership
import com.sollevia.mytf1vod.repository.user.model.OwnershipPage
import java.net.SocketTimeoutException
import javax.inject.Inject
import timber.log.Timber

class HomeActivity : TF1Activity(), HomeView {
   @Inject
   lateinit var homePresenter: HomePresenter
   @Inject
   lateinit var confirmBottomSheetActivityDelegate: ConfirmBottomSheetActivityDelegate
   @Inject
   lateinit var myVideosAdapter: MyVideosAdapter
   @Inject
   lateinit var chromeCustomTabsHelper: ChromeCustomTabsHelper
   @Inject
   lateinit var trailersAdapter: TrailersAdapter
   @Inject
   lateinit var connectionRestrictionsChecker: ConnectionRestrictionsChecker

   /**
    * Keeps the last offline snackbar so displayOfflineSnackbar builds a new one only when none is
    * showing, and hideOfflineSnackbar can dismiss it.
    */
   private var offlineSnackbar: Snackbar? = null

   override fun setupView() {
      setContentView(R.layout.home_activity)
   }

   override fun onCreate(savedInstanceState: Bundle?) {
      super.onCreate(savedInstanceState)
      analyticsWrapper.reportPageEnter(this, "home")
      // The view must be attached before the presenter calls made later in onCreate, because their
      // results come back through this activity's callbacks.
      homePresenter.attachView(this)

      // Binds the delegate to the removal bottom sheet; onBackPressed later asks it whether the
      // sheet is extended.
      confirmBottomSheetActivityDelegate.init(findViewById(R.id.removeDownloadContainer))
         .withCollapsingContainer(findViewById<CoordinatorLayout>(R.id.removeDownloadSheetCollapsingContainer))

      findViewById<BadgeView>(R.id.download).setOnClickListener {
         analyticsWrapper.reportPageEnter(this, "mes-dwl")
         // Hides the container again when the fragment reports closing; this undoes the visible()
         // call made after the fragment is added.
         val onDownloaderClose = {
            findViewById<FrameLayout>(R.id.downloadsFragmentContainer).gone()
         }
         replaceFragmentWithBackStack(
            (findViewById(R.id.downloadsFragmentContainer) as FrameLayout),
            object : TF1Activity.FragmentCreator<DownloaderFragment> {
               override fun connectFragment(fragment: DownloaderFragment) {
                  // The fragment gets the same container the delegate was bound to in onCreate, so
                  // both work on one bottom sheet.
                  fragment.bottomSheetContainer = findViewById<View>(R.id.removeDownloadContainer) as ViewGroup
                  fragment.onFragmentClose = onDownloaderClose
               }

               override fun createFragment(): DownloaderFragment {
                  return DownloaderFragment()
               }
            },
            DownloaderFragment.TAG
         )
         findViewById<FrameLayout>(R.id.downloadsFragmentContainer).visible()
      }

      findViewById<ImageView>(R.id.account).setOnClickListener {
         analyticsWrapper.reportPageEnter(this, "espace-perso")
         Navigator.settingsActivity(this)
      }
      // Online, the presenter reloads content; offline, it rereads the database. The spinner stops
      // in onOwnerships, onNextOwnershipPageForbidden or onNextOwnershipsPageError, each of which
      // calls finishRefresh.
      findViewById<SmartRefreshLayout>(R.id.pullRefresh).setOnRefreshListener { refreshLayout ->
         if (connectivityStatus.isOnline) {
            homePresenter.reloadContent()
         } else {
            homePresenter.getUserVideosFromDB()
         }
      }
      initToolbarCounter()
      initTrailers()
      initMyVideos()
      if (connectivityStatus.isOnline) {
         homePresenter.getUserVideos()
      } else {
         homePresenter.getUserVideosFromDB()
      }
      // The first custom variable records the device kind through isTablet, the second the page
      // type.
      ATInternetWrapper.reportPage(
         2, pageName = "homepage", customVars = listOf(
            (1 to (if (isTablet()) "tablette" else "mobile")),
            (2 to "home-page")
         )
      )
   }

   private fun initToolbarCounter() {
      homePresenter.listenForDownloadsNumberChange()
   }

   /**
    * The count is shown as plain text on the badge, for example 3 becomes "3".
    */
   override fun onNumberOfDownloads(numberOfDownloads: Long) {
      findViewById<BadgeView>(R.id.download).setText(numberOfDownloads.toString())
   }

   override fun onNumberOfDownloadsError(throwable: Throwable) {
      Timber.e(throwable)
   }

   override fun onResume() {
      super.onResume()
      // Coming back to the screen while offline reapplies offline mode each time, which also
      // rereads the database.
      if (!connectivityStatus.isOnline) {
         switchToOffline()
      }
   }

   private fun initMyVideos() {
      myVideosAdapter.homePresenter = homePresenter
      // Tablets get 5 columns and phones 2. The span lookup below must use the same numbers so
      // full-width rows fill exactly one line.
      val layoutManager = GridLayoutManager(this, if (isTablet()) 5 else 2)
      layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
         override fun getSpanSize(position: Int): Int {
            // View types 1 and 2 take one cell. Every other type spans the whole row. On a phone
            // that puts two type-1 or type-2 items per row, while any other item takes the row
            // alone.
            return when (myVideosAdapter.getItemViewType(position)) {
               1, 2 -> 1
               else -> if (isTablet()) 5 else 2
            }
         }
      }

      (findViewById<RecyclerView>(R.id.myVideosRecyclerView)).layoutManager = layoutManager
      (findViewById<RecyclerView>(R.id.myVideosRecyclerView)).adapter = myVideosAdapter
      // Media is checked before season. An ownership with neither does nothing when tapped.
      myVideosAdapter.ownershipClicked = { ownership: Ownership ->
         if (ownership.media != null) {
            Navigator.filmDetail(this, ownership)
         } else if (ownership.season != null) {
            Navigator.seasonDetail(this, ownership)
         }
      }
      // Download clicks from the grid are ignored on this screen.
      myVideosAdapter.onOwnershipDownloadClicked = { }
      myVideosAdapter.loadMoreListener = {
         homePresenter.loadNextPage()
      }
   }

   /**
    * Called from onOwnerships after the adapter receives a non-empty list, so ownership matching
    * sees loaded data. Trailer matching uses whatever trailersAdapter holds at that moment.
    */
   private fun handleDeeplink() {
      if (!this.intent.hasExtra(EXTRA_MEDIA_ID)) {
         return
      }

      // hasExtra above implies extras exist. The ownership id defaults to -1 and autoplay to false
      // when absent, which sends a media-only link to the trailer branch.
      val mediaId = this.intent.extras!!.getInt(EXTRA_MEDIA_ID)
      val ownershipId = this.intent.extras!!.getInt(EXTRA_OWNERSHIP_ID, -1)
      val autoplay = this.intent.extras!!.getBoolean(EXTRA_AUTOPLAY, false)

      when {
         // Both ids set means an owned film or episode. The first match plays it or opens its
         // detail, clears the extras and returns. With no match, control falls through to the
         // final cleanDeeplink.
         mediaId >= 0 && ownershipId >= 0 -> {
            val ownerships = myVideosAdapter.ownerships
            ownerships?.apply {
               for (ownership in ownerships) {
                  if (ownership.isSeason()) {
                     for ((episodeIndex, episode) in ownership.season!!.episodes.withIndex()) {
                        if (mediaId == episode.id && ownershipId == episode.ownershipId) {
                           if (autoplay) {
                              // The episode's index in the season is passed with its last
                              // position, or 0 when none is stored, as the start point.
                              homePresenter.playEpisode(ownership, episodeIndex, episode.lastPosition ?: 0)
                           } else {
                              Navigator.seasonDetail(this@HomeActivity, ownership)
                           }
                           cleanDeeplink()
                           return
                        }
                     }
                  } else {
                     // Any ownership that is not a season must carry media here, or the !! throws.
                     if (mediaId == ownership.media!!.id && ownershipId == ownership.media!!.ownershipId) {
                        if (autoplay) {
                           homePresenter.playMedia(ownership)
                        } else {
                           Navigator.filmDetail(this@HomeActivity, ownership)
                        }
                        cleanDeeplink()
                        return
                     }
                  }
               }
            }
         }

         // A media id alone is looked up among loaded trailers. A hit plays the whole trailer list
         // starting at its index.
         mediaId >= 0 -> {
            val news = trailersAdapter.news?.firstOrNull { it.id == mediaId }
            if (news != null) {
               homePresenter.playNews(trailersAdapter.news!!, trailersAdapter.news!!.indexOf(news))
               cleanDeeplink()
               return
            } else {
               Timber.i("Trailer not found in /news response, creating")
               // No matching trailer: a single News is built with mediaId in its first and fifth
               // fields and placeholder values elsewhere, then played at index 0. Execution then
               // reaches the cleanDeeplink after the when.
               homePresenter.playNews(listOf(News(mediaId, "", "", "", mediaId, 0, 0, "", 0, "")), 0)
            }

         }
      }
      cleanDeeplink()
   }

   private fun cleanDeeplink() {
      // Extras are overwritten with -1 rather than removed. hasExtra stays true, but later calls
      // match neither branch and only clean again.
      this.intent.putExtra(EXTRA_MEDIA_ID, -1)
      this.intent.putExtra(EXTRA_OWNERSHIP_ID, -1)
      this.intent.putExtra(EXTRA_AUTOPLAY, false)
   }

   override fun onOwnerships(ownershipPage: OwnershipPage) {
      findViewById<SmartRefreshLayout>(R.id.pullRefresh).finishRefresh()
      // An empty or null page hides the grid. When online it shows the tappable no-purchases
      // message; when offline it shows the no-downloads text instead.
      if (ownershipPage.ownerships.isNullOrEmpty()) {
         findViewById<RecyclerView>(R.id.myVideosRecyclerView).gone()
         if (connectivityStatus.isOnline) {
            findViewById<TextView>(R.id.noDownloads).gone()
            findViewById<TextView>(R.id.noVideosBought).visible()
            findViewById<TextView>(R.id.noVideosBought).run {
               setText(prepareNoVideosBoughtMessage(), TextView.BufferType.SPANNABLE)
            }
            findViewById<TextView>(R.id.noVideosBought).setOnClickListener {
               analyticsWrapper.reportPageEnter(this, "faq")
               chromeCustomTabsHelper.openCustomTab("https://video-store.example/webview/faq")
            }
         } else {
            findViewById<TextView>(R.id.noDownloads).visible()
            findViewById<TextView>(R.id.noVideosBought).gone()
         }
      } else {
         findViewById<RecyclerView>(R.id.myVideosRecyclerView).visible()
         findViewById<TextView>(R.id.noDownloads).gone()
         findViewById<TextView>(R.id.noVideosBought).gone()
         // The adapter receives a mutable copy, which replaces its previous list.
         myVideosAdapter.ownerships = ownershipPage.ownerships?.toMutableList()
         handleDeeplink()
      }
   }

   private fun prepareNoVideosBoughtMessage(): SpannableString {
      val part1 = getString(R.string.no_videos_bought)
      val part2 = getString(R.string.no_videos_bought_link)
      val text = part1 + part2
      val spannableString = SpannableString(text)
      // Only part2 is coloured. For example, with part1 of 20 chars and part2 of 10, the accent
      // covers indices 20 to 30, end exclusive.
      spannableString.setSpan(
         ForegroundColorSpan(ContextCompat.getColor(this@HomeActivity, R.color.colorAccent)),
         part1.length,
         text.length,
         Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
      )
      return spannableString
   }

   override fun onOwnershipsError(throwable: Throwable) {
      Timber.e(throwable)
      // && binds tighter than ||, so the dialog shows for (online and cellular and 2G) or for any
      // socket timeout. Other errors fall back to the database directly.
      if (connectivityStatus.isOnline && connectivityStatus.isConnectetCellular && connectivityStatus.networkClass == ConnectivityStatus.CellularNetworkClass.CLASS_2G || throwable is SocketTimeoutException) {
         MaterialDialog.Builder(this)
            .title(R.string.connection_limited_title)
            .content(R.string.connection_limited_desc)
            .positiveText(R.string.retry)
            .onPositive { dialog, which ->
               retryLoading()
            }
            .negativeText(R.string.offline_mode)
            .onNegative { dialog, which ->
               homePresenter.getUserVideosFromDB()
            }
            .show()
      } else {
         homePresenter.getUserVideosFromDB()
      }
   }

   override fun onDBOwnershipsError(throwable: Throwable) {
      Timber.e(throwable)
   }

   /**
    * Stops infinite loading; onNewLoad turns it back on at the next fresh load.
    */
   override fun onNextOwnershipPageForbidden() {
      findViewById<SmartRefreshLayout>(R.id.pullRefresh).finishRefresh()
      myVideosAdapter.hideLoading()
      myVideosAdapter.allowInfiniteLoading = false
   }

   override fun onNextOwnershipsPage(ownershipPage: OwnershipPage, pageLimitReached: Boolean) {
      // A null page list leaves both the adapter contents and allowInfiniteLoading untouched.
      ownershipPage.ownerships?.let {
         myVideosAdapter.addOwnerships(it)
         // Infinite loading stays on until the presenter reports the page limit reached.
         myVideosAdapter.allowInfiniteLoading = !pageLimitReached
      }
   }

   override fun onNextOwnershipsPageError(throwable: Throwable) {
      findViewById<SmartRefreshLayout>(R.id.pullRefresh).finishRefresh()
      myVideosAdapter.hideLoading()
      Timber.e(throwable)
   }

   private fun initTrailers() {
      (findViewById<RecyclerView>(R.id.trailers)).layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
      // Playback is allowed only when the restrictions checker permits the current connection.
      // Otherwise a toast explains. A copy of the trailer list is passed with the tapped position.
      trailersAdapter.onTrailerClicked = { position: Int ->
         if (connectionRestrictionsChecker.isAllowedToPlayVideo()) {
            trailersAdapter.news?.let {
               homePresenter.playNews(ArrayList(it), position)
            }
         } else {
            Toast.makeText(this, R.string.change_connectivity_to_watch, Toast.LENGTH_LONG).show()
         }
      }
      (findViewById<RecyclerView>(R.id.trailers)).adapter = trailersAdapter
      // Trailers are requested here once, and again in onSessionRestored.
      homePresenter.getTrailers()
   }

   override fun onNews(news: List<News>) {
      trailersAdapter.news = news
      (findViewById<RecyclerView>(R.id.trailers)).visible()
      (findViewById<TextView>(R.id.trailersHeader)).visible()

   }

   /**
    * On error the whole trailer section, header included, is hidden rather than left empty.
    */
   override fun onNewsError(throwable: Throwable) {
      Timber.e(throwable)
      (findViewById<RecyclerView>(R.id.trailers)).gone()
      (findViewById<TextView>(R.id.trailersHeader)).gone()

   }

   override fun onBackPressed() {
      // Back closes layers in order: first an extended bottom sheet, then the downloader fragment,
      // and only then the default behaviour.
      if (confirmBottomSheetActivityDelegate.isExtended()) {
         confirmBottomSheetActivityDelegate.dismiss()
         return
      }
      val fragment = supportFragmentManager.findFragmentByTag(DownloaderFragment.TAG)
      if (fragment != null) {
         (fragment as DownloaderFragment).cleanUp()
         supportFragmentManager.beginTransaction().remove(fragment).commitNow()
         supportFragmentManager.popBackStack()
      } else {
         super.onBackPressed()
      }
   }

   override fun inject(): ActivityComponent {
      return Injector.inject(this)
   }

   override fun getToolbar(): Toolbar? {
      // Returns no toolbar for this screen.
      return null
   }

   /**
    * Intent extra keys read by handleDeeplink and reset by cleanDeeplink.
    */
   companion object {
      val EXTRA_MEDIA_ID = "MEDIA_ID"
      val EXTRA_OWNERSHIP_ID = "OWNERSHIP_ID"
      val EXTRA_AUTOPLAY = "AUTOPLAY"
   }

   override fun onDestroy() {
      super.onDestroy()
      // The presenter is released after the base class finishes destroying.
      homePresenter.onDestroy()
   }

   private fun displayOfflineSnackbar() {
      // A new snackbar is built only when none exists or the previous one is no longer shown, so
      // repeated offline signals do not stack several.
      if (offlineSnackbar == null || !offlineSnackbar!!.isShown) {
         offlineSnackbar = Snackbar.make(findViewById<CoordinatorLayout>(R.id.activityContainer), R.string.you_are_not_connected_to_internet, Snackbar.LENGTH_INDEFINITE)
         val snackbarView = offlineSnackbar?.view as? Snackbar.SnackbarLayout
         // A custom view is inflated into the snackbar's layout. Tapping it retries the login and
         // dismisses the snackbar.
         val view = layoutInflater.inflate(R.layout.offline_snackbar, null, false)
         view.setOnClickListener {
            retryLoading()
            hideOfflineSnackbar()
         }
         snackbarView?.addView(view)
         offlineSnackbar?.show()
      }
   }

   private fun hideOfflineSnackbar() {
      if (offlineSnackbar?.isShown == true) {
         offlineSnackbar?.dismiss()
      }
   }

   override fun onConnectivityChange(isOnline: Boolean, wifiConnected: Boolean, cellularConnected: Boolean, networkClass: ConnectivityStatus.CellularNetworkClass) {
      // The base class receives connectivityStatus.networkClass rather than the networkClass
      // parameter.
      super.onConnectivityChange(isOnline, wifiConnected, cellularConnected, connectivityStatus.networkClass)
      // Going online hides the snackbar, shows progress and retries the login. onSessionRestored
      // hides the progress on success.
      if (isOnline) {
         hideOfflineSnackbar()
         showProgress()
         retryLoading()
      } else {
         switchToOffline()
      }
   }

   private fun retryLoading() {
      // Success reaches onSessionRestored, which reloads everything; failure reaches
      // onSessionRestoreError, which shows the offline snackbar.
      homePresenter.tryToLoginUser()
   }

   override fun onSessionRestored() {
      // Undoes switchToOffline: restores full opacity and re-enables download and account before
      // reloading trailers and videos.
      findViewById<BadgeView>(R.id.download).alpha = 1f
      findViewById<ImageView>(R.id.account).alpha = 1f
      findViewById<BadgeView>(R.id.download).isEnabled = true
      findViewById<ImageView>(R.id.account).isEnabled = true
      homePresenter.getTrailers()
      homePresenter.getUserVideos()
      hideProgress()
   }

   override fun onSessionRestoreError() {
      displayOfflineSnackbar()
   }

   override fun switchToOffline() {
      displayOfflineSnackbar()
      // Dims download and account to 0.7 and disables them. It also clears and hides trailers,
      // then loads owned videos from the database.
      findViewById<BadgeView>(R.id.download).alpha = .7f
      findViewById<ImageView>(R.id.account).alpha = .7f
      findViewById<BadgeView>(R.id.download).isEnabled = false
      findViewById<ImageView>(R.id.account).isEnabled = false
      trailersAdapter.news = emptyList()
      (findViewById<RecyclerView>(R.id.trailers)).gone()
      (findViewById<TextView>(R.id.trailersHeader)).gone()

      homePresenter.getUserVideosFromDB()
   }

   override fun onLoadingFromDB() {
      // Clears the grid before database results arrive, so stale network items are not mixed in.
      myVideosAdapter.ownerships = ArrayList()
   }

   override fun onNewLoad() {
      // Each fresh load re-enables infinite loading after a forbidden or last page turned it off.
      myVideosAdapter.allowInfiniteLoading = true
   }
}
