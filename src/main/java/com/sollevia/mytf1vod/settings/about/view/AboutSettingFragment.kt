/*
 * Shows the about settings page as a list of entries, each opening a web page in a Chrome custom
 * tab and reporting the tap to analytics. Injection fills the presenter, the tab helper and the
 * analytics wrapper. onCreate attaches this fragment to the presenter, and onViewCreated wires the
 * click listeners on the inflated layout. Legal notice and privacy policy report only an
 * ATInternet action, while terms of use, terms of sale and cookies also report a page entry
 * through AnalyticsWrapper.
 */
package com.sollevia.mytf1vod.settings.about.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.analytics.AnalyticsWrapper
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.settings.about.presenter.AboutSettingPresenter
import com.sollevia.mytf1vod.settings.general.widget.SettingsEntryLayout
import com.sollevia.mytf1vod.settings.main.BaseSettingsFragment
import javax.inject.Inject

class AboutSettingFragment : BaseSettingsFragment(), AboutSettingView {

    @Inject
    lateinit var presenter: AboutSettingPresenter
    @Inject
    lateinit var chromeCustomTabsHelper: ChromeCustomTabsHelper
    @Inject
    lateinit var analyticsWrapper: AnalyticsWrapper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The presenter is given this fragment as its view here, before onCreateView inflates the
        // layout.
        presenter.attachView(this)
    }

    override fun inject() {
        Injector.inject(this, getTF1Activity())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            inflater.inflate(R.layout.settings_about_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView is the view just inflated. The back text closes this page through removeSelf
        // rather than opening a link.
        requireView().findViewById<TextView>(R.id.back).setOnClickListener { removeSelf() }
        requireView().findViewById<SettingsEntryLayout>(R.id.legal).setOnClickListener {
            chromeCustomTabsHelper.openCustomTab("https://vod.example/webview/mentions-legales")
            ATInternetWrapper.reportAction(11, "mentions-legales", "preferences", "a-propos")
        }
        requireView().findViewById<SettingsEntryLayout>(R.id.generalTerms).setOnClickListener {
            // Here the page entry is reported before the action and the tab opens last, whereas
            // the legal entry opens its tab first.
            analyticsWrapper.reportPageEnter(tF1Activity, "CGU")
            ATInternetWrapper.reportAction(11, "cgu", "preferences", "a-propos")
            chromeCustomTabsHelper.openCustomTab("https://www.channel.example/conditions-generales-utilisation/")
        }
        requireView().findViewById<SettingsEntryLayout>(R.id.generalConditions).setOnClickListener {
            analyticsWrapper.reportPageEnter(tF1Activity, "CGV")
            ATInternetWrapper.reportAction(11, "cgv", "preferences", "a-propos")
            chromeCustomTabsHelper.openCustomTab("https://vod.example/webview/cgv")
        }
        requireView().findViewById<SettingsEntryLayout>(R.id.privacyPolicy).setOnClickListener {
            ATInternetWrapper.reportAction(11, "protections-des-donnees", "preferences", "a-propos")
            chromeCustomTabsHelper.openCustomTab("https://www.channel.example/politique-de-confidentialite/")
        }
        requireView().findViewById<SettingsEntryLayout>(R.id.cookies).setOnClickListener {
            analyticsWrapper.reportPageEnter(tF1Activity, "politique-cookies")
            ATInternetWrapper.reportAction(11, "cookies", "preferences", "a-propos")
            chromeCustomTabsHelper.openCustomTab(COOKIE_URL)
        }
    }

    companion object {
        @JvmStatic
        val TAG: String = AboutSettingFragment::class.java.simpleName

        const val COOKIE_URL = "https://vod.example/webview/cookie"

        fun newInstance(): AboutSettingFragment {
            return AboutSettingFragment()
        }
    }
}
