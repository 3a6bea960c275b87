/*
 * Robolectric tests that open settings and check both their pages and the effects of each choice
 * elsewhere in the app. Pages are fragments looked up by tag and counted only while added; open
 * taps an entry on the general page and waits until the target page has a view, and back waits
 * until that page is removed. openedUrls drains the activity's started intents, so each call
 * returns only the links opened since the last call. Beyond the screens, the tests check that the
 * saved choices reach the connection restrictions checker, the player's track picking and the
 * manifest quality chosen by MediaRepository; home is set by settingsIntent, so any test reading
 * it must open settings first.
 */
package com.sollevia.mytf1vod.settings

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.google.android.material.textfield.TextInputEditText
import com.sollevia.mytf1vod.AppTestSupport
import com.sollevia.mytf1vod.AppTestSupport.waitUntil
import com.sollevia.mytf1vod.Navigator
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.home.activity.HomeActivity
import com.sollevia.mytf1vod.onboarding.activity.OnBoardingActivity
import com.sollevia.mytf1vod.settings.main.SettingsActivity
import com.sollevia.mytf1vod.settings.widget.FlippedCheckBox
import com.sollevia.mytf1vod.splash.view.SplashActivity
import com.telvanex.voplayer.VOSurfaceView
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Settings, reached as a signed-in user reaches them: splash, home (alice's saved session, or onboarding
 * and its e-mail login), then the account button (or the intent Navigator builds when a screen asks for
 * the FAQ or connectivity page).
 */
@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Assigned inside settingsIntent; the connectivity test reads its restrictions checker after
     * opening settings.
     */
    private lateinit var home: HomeActivity

    @After
    fun closeScreens() = AppTestSupport.closeScreens()

    /**
     * Opens settings from home, at [openAt] when given. Home comes from alice's saved session, or
     * with [signIn] from the app's start without one, through onboarding's e-mail login form.
     */
    private fun openSettings(openAt: String? = null, signIn: Boolean = false): SettingsActivity =
        AppTestSupport.launch(settingsIntent(openAt, signIn))

    /** The intent home starts for settings, as [openSettings] takes it. */
    private fun settingsIntent(openAt: String? = null, signIn: Boolean = false): Intent {
        AppTestSupport.startBackend()
        home = if (signIn) signInThroughTheForm() else AppTestSupport.saveSession("uid-alice").let { AppTestSupport.home() }
        // Either route leaves exactly one started intent on home, which nextStarted returns.
        if (openAt == null) home.findViewById<View>(R.id.account).performClick()
        else Navigator.settingsActivity(home, openAt)
        return AppTestSupport.nextStarted(home)
    }

    private fun signInThroughTheForm(): HomeActivity {
        val splash = AppTestSupport.launch(SplashActivity::class.java)
        val onBoarding = AppTestSupport.launch<OnBoardingActivity>(AppTestSupport.nextStarted(splash))
        onBoarding.findViewById<View>(R.id.toLogin).performClick()
        // The login form appears asynchronously after toLogin, so its email field is polled for.
        waitUntil(what = "login form") { onBoarding.findViewById<View>(R.id.email) != null }
        onBoarding.findViewById<TextInputEditText>(R.id.email).setText("alice@example.com")
        onBoarding.findViewById<TextInputEditText>(R.id.password).setText("Password1")
        onBoarding.findViewById<View>(R.id.login).performClick()
        // Login goes through the backend, so up to 20 seconds are allowed for home to be started.
        return AppTestSupport.launch(AppTestSupport.nextStarted(onBoarding, 20000))
    }

    private fun SettingsActivity.page(tag: String): Fragment? =
        supportFragmentManager.findFragmentByTag(tag)?.takeIf { it.isAdded }

    /** Taps [entryId] on the settings home and waits for the page [tag] it opens. */
    private fun SettingsActivity.open(entryId: Int, tag: String): Fragment {
        // Every entry lives on the general page, so open works only while that page is added.
        page("GeneralSettingsFragment")!!.requireView().findViewById<View>(entryId).performClick()
        waitUntil(what = tag) { page(tag)?.view != null }
        return page(tag)!!
    }

    /** Taps a sub-page's back label and waits until the page is gone. */
    private fun SettingsActivity.back(page: Fragment) {
        page.requireView().findViewById<View>(R.id.back).performClick()
        waitUntil(what = "page closed") { !page.isAdded }
    }

    private fun Fragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    private fun Fragment.checked(id: Int) = requireView().findViewById<FlippedCheckBox>(id).isChecked

    /** The URLs the activity opened (custom tabs), in order (Robolectric hands the latest first). */
    private fun SettingsActivity.openedUrls(): List<String> =
        generateSequence { shadowOf(this).nextStartedActivity }.map { it.data.toString() }.toList().asReversed()

    private fun SettingsActivity.entryValue(entryId: Int) =
        page("GeneralSettingsFragment")!!.requireView().findViewById<View>(entryId).findViewById<TextView>(R.id.value).text.toString()

    @Test
    fun settingsHomeShowsTheCurrentOptionsAndOpensEachPage() {
        // Signing in through the form checks that the account name shown comes from a real login,
        // not a saved session.
        val settings = openSettings(signIn = true)
        val texts = AppTestSupport.textsOf(settings)
        assertTrue(texts.toString(), texts.containsAll(listOf("Account: Alice Martin", "Version 3.0.10:393:prodPlayer_mute_logs:release")))
        assertEquals("French / No", settings.entryValue(R.id.language))
        assertEquals("Standard", settings.entryValue(R.id.quality))
        assertEquals("Wi-Fi and streaming on cellular", settings.entryValue(R.id.connectivity))
        for ((entry, tag) in listOf(R.id.language to "LanguageSettingFragment", R.id.quality to "QualitySettingFragment",
                R.id.connectivity to "DownloadSettingFragment", R.id.about to "AboutSettingFragment")) {
            // Each page must open and close cleanly before the next one is tried.
            settings.back(settings.open(entry, tag))
        }
        settings.page("GeneralSettingsFragment")!!.tap(R.id.close)
        assertTrue(settings.isFinishing)
    }

    @Test
    fun askedForTheFaqTheSettingsOpenAtHelpWhoseLinksOpenTheFaqPage() {
        val settings = openSettings(SettingsActivity.FAQ)
        waitUntil(what = "help page") { settings.page("HelpSettingsFragment")?.view != null }
        val help = settings.page("HelpSettingsFragment")!!
        listOf(R.id.use, R.id.manageAccount, R.id.pay, R.id.rentVideo).forEach { help.tap(it) }
        settings.back(help)
        settings.page("GeneralSettingsFragment")!!.tap(R.id.help)
        // Four links on help plus the general page's help entry give five openings of the same FAQ
        // address.
        assertEquals(List(5) { "https://vod.example/webview/faq" }, settings.openedUrls())
    }

    @Test
    fun connectivityBoxesSaveTheRulesThatStreamingAndDownloadsObey() {
        val settings = openSettings(SettingsActivity.CONNECTIVITY)
        waitUntil(what = "connectivity page") { settings.page("DownloadSettingFragment")?.view != null }
        val page = settings.page("DownloadSettingFragment")!!
        val checker = home.connectionRestrictionsChecker
        // Robolectric's network is cellular: only the boxes decide.
        assertTrue(page.checked(R.id.allowStreamingViaCellular) && !page.checked(R.id.allowDownloadViaCellular))
        // On cellular with both boxes checked, playing and downloading are both allowed.
        page.tap(R.id.allowDownloadViaCellular)
        assertTrue(checker.isAllowedToPlayVideo() && checker.isAllowedToDownload())
        // Clearing streaming blocks playback but leaves downloads allowed.
        page.tap(R.id.allowStreamingViaCellular)
        assertTrue(!checker.isAllowedToPlayVideo() && checker.isAllowedToDownload())
        // Clearing the last cellular box falls back to Wi-Fi only.
        page.tap(R.id.allowDownloadViaCellular)
        assertTrue(page.checked(R.id.downloadAndStreamingOnlyViaWifi))
        assertFalse(checker.isAllowedToPlayVideo() || checker.isAllowedToDownload())
        settings.back(page)
        // The general page's summary is refreshed once the sub-page closes.
        assertEquals("Wi-Fi only", settings.entryValue(R.id.connectivity))
    }

    @Test
    fun languageChoicesAreSavedAndPickThePlayersFirstTracks() {
        val settings = openSettings()
        val page = settings.open(R.id.language, "LanguageSettingFragment")
        // French audio with no subtitles is the default before any choice is made.
        assertTrue(page.checked(R.id.audioFrench) && page.checked(R.id.subtitlesNo))
        page.tap(R.id.audioEnglish)
        page.tap(R.id.subtitlesFrench)
        assertFalse(page.checked(R.id.audioFrench) || page.checked(R.id.subtitlesNo))
        settings.back(page)
        assertEquals("English / French", settings.entryValue(R.id.language))

        // The player comes from the activity's cast control service, so it reads the same saved
        // preferences.
        val player = settings.activityComponent.castControlService().playerWrapper
        player.setSurfaceView(VOSurfaceView(settings))
        player.loadVideo(settings.getString(R.string.api_base_url) + "files/media/101/manifest.json", null, null)
        // Tracks are picked after the manifest loads, so the pick is polled for.
        waitUntil(what = "tracks picked") { player.pickedSoundTrack != null }
        assertEquals("audio_en", player.pickedSoundTrack?.voPlayerName)
        assertEquals("subtitles_fr", player.pickedSubtitleTrack?.voPlayerName)
        // Releases the player so it does not outlive the test.
        player.onDestroy()
    }

    @Test
    fun qualityChoiceIsSavedAndPicksTheManifest() {
        val settings = openSettings()
        // The app's own MediaRepository, from the component the Injector built at start-up.
        val media = AppTestSupport.component().providesMediaRepository()
        // The manifest is fetched on the io scheduler and blocked on; second is the picked
        // variant, whose hd flag is true under Standard and false under Optimal.
        fun pickedHd() = media.getManifest(101, 5001).subscribeOn(Schedulers.io()).blockingFirst()!!.second.hd
        assertTrue(pickedHd())
        val page = settings.open(R.id.quality, "QualitySettingFragment")
        assertTrue(page.checked(R.id.qualityStandard))
        page.tap(R.id.qualityOptimal)
        assertFalse(page.checked(R.id.qualityStandard))
        // Tapping the option that is already checked leaves it checked.
        page.tap(R.id.qualityOptimal)
        assertTrue(page.checked(R.id.qualityOptimal))
        assertFalse(page.checked(R.id.qualityStandard))
        settings.back(page)
        assertEquals("Optimal", settings.entryValue(R.id.quality))
        assertFalse(pickedHd())
    }

    @Test
    fun recreatedSettingsKeepOneHomePageThatTheRestoredPagesStillRefresh() {
        // A controller is kept so the activity can be recreated with the quality page open.
        val controller = AppTestSupport.screen(SettingsActivity::class.java, settingsIntent())
        controller.get().open(R.id.quality, "QualitySettingFragment")
        val settings = controller.recreate().get()
        // After recreation only one general page may exist, otherwise entryValue could read a
        // stale copy.
        assertEquals(1, settings.supportFragmentManager.fragments.count { it.tag == "GeneralSettingsFragment" })
        waitUntil(what = "restored quality page") { settings.page("QualitySettingFragment")?.view != null }
        val page = settings.page("QualitySettingFragment")!!
        page.tap(R.id.qualityOptimal)
        settings.back(page)
        assertEquals("Optimal", settings.entryValue(R.id.quality))
    }

    @Test
    fun aboutEntriesOpenTheLegalPages() {
        val settings = openSettings()
        val page = settings.open(R.id.about, "AboutSettingFragment")
        // The five entries are tapped in the same order as the expected addresses.
        listOf(R.id.legal, R.id.generalTerms, R.id.generalConditions, R.id.privacyPolicy, R.id.cookies).forEach { page.tap(it) }
        assertEquals(listOf("https://vod.example/webview/mentions-legales",
                "https://www.channel.example/conditions-generales-utilisation/", "https://vod.example/webview/cgv",
                "https://www.channel.example/politique-de-confidentialite/", "https://vod.example/webview/cookie"),
                settings.openedUrls())
    }
}
