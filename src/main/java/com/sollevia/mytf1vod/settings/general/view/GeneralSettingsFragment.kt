/*
 * Shows the general settings screen. It inflates the layout and wires each settings row to report
 * a page view to analytics before asking the host GlobalSettingsView to open the matching
 * sub-screen. The row labels are filled by GeneralSettingsPresenter through the
 * GeneralSettingsView callbacks. The presenter is attached in onCreate and asked for values once
 * the view exists and again on refresh(). It is released in onDestroy.
 */
package com.sollevia.mytf1vod.settings.general.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper
import com.sollevia.mytf1vod.core.utils.extensions.isTablet
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.repository.media.model.ManifestType
import com.sollevia.mytf1vod.settings.download.model.ConnectivityRestrictions
import com.sollevia.mytf1vod.settings.general.presenter.GeneralSettingsPresenter
import com.sollevia.mytf1vod.settings.general.widget.SettingsEntryLayout
import com.sollevia.mytf1vod.settings.language.model.Audio
import com.sollevia.mytf1vod.settings.language.model.Subtitles
import com.sollevia.mytf1vod.settings.main.BaseSettingsFragment
import com.sollevia.mytf1vod.settings.main.GlobalSettingsView
import javax.inject.Inject

class GeneralSettingsFragment : BaseSettingsFragment(), GeneralSettingsView {

    @Inject
    lateinit var chromeCustomTabsHelper: ChromeCustomTabsHelper

    @Inject
    lateinit var presenter: GeneralSettingsPresenter

    /**
     * Set by the host. While it is null, the language, quality, connectivity and about rows still
     * send their analytics report but open nothing.
     */
    var globalSettingsView: GlobalSettingsView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is attached before any view exists. Its show callbacks call requireView()
        // and would throw if run now, so displayCurrentOptions waits until onViewCreated.
        presenter.attachView(this)
    }

    override fun inject() {
        // Fills chromeCustomTabsHelper and presenter using the host activity. This must happen
        // before onCreate reads the lateinit presenter.
        Injector.inject(this, getTF1Activity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.settings_general_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The version label puts a fixed build string into the version resource format.
        requireView().findViewById<TextView>(R.id.version).text = getString(R.string.version, "3.0.10:393:prodPlayer_mute_logs:release")

        // Page reports carry the device type (1) and the level-2 site (2)
        requireView().findViewById<SettingsEntryLayout>(R.id.language).setOnClickListener {
            // Every row click sends the same report shape and only the page name changes. The
            // device type is "tablette" when the context reports a tablet, and "mobile" otherwise,
            // including when context is null.
            ATInternetWrapper.reportPage(11, "preferences", "audio", listOf(1 to if (context?.isTablet() == true) "tablette" else "mobile", 2 to "5"))
            globalSettingsView?.showLanguageSettings()
        }
        requireView().findViewById<SettingsEntryLayout>(R.id.quality).setOnClickListener {
            ATInternetWrapper.reportPage(11, "preferences", "telechargements", listOf(1 to if (context?.isTablet() == true) "tablette" else "mobile", 2 to "5"))
            globalSettingsView?.showVideoQualitySettings()
        }
        requireView().findViewById<SettingsEntryLayout>(R.id.connectivity).setOnClickListener {
            ATInternetWrapper.reportPage(11, "preferences", "connectivité", listOf(1 to if (context?.isTablet() == true) "tablette" else "mobile", 2 to "5"))
            globalSettingsView?.showDownloadSettings()
        }
        requireView().findViewById<SettingsEntryLayout>(R.id.about).setOnClickListener {
            ATInternetWrapper.reportPage(11, "preferences", "a-propos", listOf(1 to if (context?.isTablet() == true) "tablette" else "mobile", 2 to "5"))
            globalSettingsView?.showAbout()
        }
        requireView().findViewById<SettingsEntryLayout>(R.id.help).setOnClickListener {
            ATInternetWrapper.reportPage(11, "preferences", "aide", listOf(1 to if (context?.isTablet() == true) "tablette" else "mobile", 2 to "5"))
            // Help is the only row that also reports an action. It opens an external page in a
            // custom tab instead of going through globalSettingsView.
            ATInternetWrapper.reportAction(11, "", "preferences", "aide")
            chromeCustomTabsHelper.openCustomTab("https://vod.example/webview/faq")
        }
        // Closes the whole host activity, not only this fragment.
        requireView().findViewById<ImageView>(R.id.close).setOnClickListener { activity?.finish() }
        requireView().findViewById<Button>(R.id.logoutBtn).setOnClickListener { presenter.onLogoutClicked() }

        // Values are requested only after the view exists, because every show callback finds its
        // row through requireView().
        presenter.displayCurrentOptions()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the presenter after the fragment's own teardown.
        presenter.onDestroy()
    }

    override fun showQuality(manifestType: ManifestType) {
        requireView().findViewById<SettingsEntryLayout>(R.id.quality).setButtonText(manifestType.optionName)
    }

    override fun showConnectivityResctrictions(connectivityRestrictions: ConnectivityRestrictions) {
        requireView().findViewById<SettingsEntryLayout>(R.id.connectivity).setButtonText(connectivityRestrictions.description)
    }

    override fun showLanguage(audio: Audio, subtitles: Subtitles) {
        // Joins the two resolved resource strings with " / ", so audio "A" and subtitles "B" give
        // "A / B".
        requireView().findViewById<SettingsEntryLayout>(R.id.language).setButtonText("${getString(audio.displayableName)} / ${getString(subtitles.displayableName)}")
    }

    override fun showProfile(name: String) {
        // The name arrives already joined by the presenter and is put into the account resource
        // format.
        requireView().findViewById<TextView>(R.id.userLabel).text = getString(R.string.account, name)
    }

    fun refresh() {
        // Lets the host re-read the preferences after a sub-screen changes them. It must only be
        // called while the view exists.
        presenter.displayCurrentOptions()
    }


    companion object {

        const val TAG = "GeneralSettingsFragment"

        fun newInstance(): GeneralSettingsFragment {
            return GeneralSettingsFragment()
        }

    }

}
