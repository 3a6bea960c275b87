/*
 * A help settings screen that attaches itself to its injected presenter when created. It inflates
 * settings_help_fragment and wires a back label to removeSelf. It also wires four
 * SettingsEntryLayout rows, each opening the same FAQ page in a custom tab through the injected
 * helper. Both injected fields are lateinit, so inject() must have run before onCreate reads the
 * presenter.
 */
package com.sollevia.mytf1vod.settings.help.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.core.utils.chrometabs.ChromeCustomTabsHelper
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.settings.general.widget.SettingsEntryLayout
import com.sollevia.mytf1vod.settings.help.presenter.HelpSettingsPresenter
import com.sollevia.mytf1vod.settings.main.BaseSettingsFragment
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class HelpSettingsFragment : BaseSettingsFragment(), HelpSettingsView {

    @Inject
    lateinit var presenter: HelpSettingsPresenter

    @Inject
    lateinit var chromeCustomTabsHelper: ChromeCustomTabsHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        presenter.attachView(this)
    }

    override fun inject() = Injector.inject(this, tF1Activity)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(R.layout.settings_help_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireView is valid here because onViewCreated runs only after onCreateView returned a
        // view.
        requireView().findViewById<TextView>(R.id.back).setOnClickListener { removeSelf() }

        // Because SettingsEntryLayout forwards this listener to its button, a tap on the row or on
        // its button opens the page.
        requireView().findViewById<SettingsEntryLayout>(R.id.use).setOnClickListener {
            chromeCustomTabsHelper.openCustomTab("https://vod.example/webview/faq")
        }

        requireView().findViewById<SettingsEntryLayout>(R.id.manageAccount).setOnClickListener {
            chromeCustomTabsHelper.openCustomTab("https://vod.example/webview/faq")
        }

        requireView().findViewById<SettingsEntryLayout>(R.id.pay).setOnClickListener {
            chromeCustomTabsHelper.openCustomTab("https://vod.example/webview/faq")
        }

        requireView().findViewById<SettingsEntryLayout>(R.id.rentVideo).setOnClickListener {
            chromeCustomTabsHelper.openCustomTab("https://vod.example/webview/faq")
        }
    }

    companion object {
        private val TAG = HelpSettingsFragment::class.java.simpleName!!

        fun newInstance(): HelpSettingsFragment = HelpSettingsFragment()

        /**
         * JvmStatic lets Java callers use HelpSettingsFragment.getTAG() without going through
         * Companion.
         */
        @JvmStatic
        fun getTAG(): String = HelpSettingsFragment.TAG
    }
}
