/*
 * Shows three checkboxes that set which traffic may use cellular data, and saves the choice
 * through the presenter on every change. Two boxes allow streaming or downloads on cellular, and a
 * third stands for Wi-Fi only. The listeners keep the boxes consistent: checking either cellular
 * box clears Wi-Fi only, and Wi-Fi only is checked again when both cellular boxes end up cleared.
 * The saved enum comes only from the two cellular boxes. The stored value is pushed back into the
 * boxes through onConnectivityRestrictions.
 */
package com.sollevia.mytf1vod.settings.download.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.settings.download.model.ConnectivityRestrictions
import com.sollevia.mytf1vod.settings.download.presenter.DownloadSettingPresenter
import com.sollevia.mytf1vod.settings.main.BaseSettingsFragment
import com.sollevia.mytf1vod.settings.widget.FlippedCheckBox
import javax.inject.Inject

class DownloadSettingFragment : BaseSettingsFragment(), DownloadSettingView {

    @Inject
    lateinit var presenter: DownloadSettingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching here lets the presenter reach this view when onViewCreated asks for the stored
        // options.
        presenter.attachView(this)
    }

    override fun inject() {
        Injector.inject(this, tF1Activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.setting_download_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs before any checkbox listener is registered, so the boxes restored from the saved
        // value do not trigger a save.
        presenter.displayCurrentOptions()

        view.findViewById<TextView>(R.id.back).setOnClickListener { removeSelf() }

        // Checking streaming clears Wi-Fi only. Clearing it while download is also clear checks
        // Wi-Fi only again, so the user is not left with all three boxes empty.
        view.findViewById<FlippedCheckBox>(R.id.allowStreamingViaCellular).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                view.findViewById<FlippedCheckBox>(R.id.downloadAndStreamingOnlyViaWifi).isChecked = false
            }

            if (!(view.findViewById<FlippedCheckBox>(R.id.allowDownloadViaCellular)).isChecked && !isChecked) {
                view.findViewById<FlippedCheckBox>(R.id.downloadAndStreamingOnlyViaWifi).isChecked = true
            }

            saveConnectivityRestrictions()
        }

        // Same rules as the streaming listener, with the two cellular boxes swapped.
        view.findViewById<FlippedCheckBox>(R.id.allowDownloadViaCellular).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                view.findViewById<FlippedCheckBox>(R.id.downloadAndStreamingOnlyViaWifi).isChecked = false
            }

            if (!(view.findViewById<FlippedCheckBox>(R.id.allowStreamingViaCellular)).isChecked && !isChecked) {
                view.findViewById<FlippedCheckBox>(R.id.downloadAndStreamingOnlyViaWifi).isChecked = true
            }

            saveConnectivityRestrictions()
        }

        // Checking Wi-Fi only clears both cellular boxes. Clearing it while neither cellular box
        // is checked checks it again, so it can only be turned off by checking a cellular box.
        view.findViewById<FlippedCheckBox>(R.id.downloadAndStreamingOnlyViaWifi).setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                view.findViewById<FlippedCheckBox>(R.id.allowStreamingViaCellular).isChecked = false
                view.findViewById<FlippedCheckBox>(R.id.allowDownloadViaCellular).isChecked = false
            }

            if (!(view.findViewById<FlippedCheckBox>(R.id.allowStreamingViaCellular)).isChecked
                    && !(view.findViewById<FlippedCheckBox>(R.id.allowDownloadViaCellular)).isChecked
                    && !isChecked) {
                view.findViewById<FlippedCheckBox>(R.id.downloadAndStreamingOnlyViaWifi).isChecked = true
            }

            saveConnectivityRestrictions()
        }
    }

    /**
     * Builds the restriction from the two cellular boxes alone, checking the combined case first.
     * For example, streaming checked and download clear gives ALLOW_STREAMING_ON_CELLULAR, and
     * both clear gives WIFI_ONLY whatever the Wi-Fi box shows. It needs the fragment's view, since
     * every lookup uses view!!.
     */
    private fun saveConnectivityRestrictions() {
        presenter.saveConnectivityRestrictions(when {
            // This branch must come first. Otherwise a state with both boxes checked would match
            // the streaming-only branch.
            view!!.findViewById<FlippedCheckBox>(R.id.allowStreamingViaCellular).isChecked
                    && view!!.findViewById<FlippedCheckBox>(R.id.allowDownloadViaCellular).isChecked ->
                ConnectivityRestrictions.ALLOW_STREAMING_AND_DOWNLOAD_ON_CELLULAR

            view!!.findViewById<FlippedCheckBox>(R.id.allowStreamingViaCellular).isChecked ->
                ConnectivityRestrictions.ALLOW_STREAMING_ON_CELLULAR

            view!!.findViewById<FlippedCheckBox>(R.id.allowDownloadViaCellular).isChecked ->
                ConnectivityRestrictions.ALLOW_DOWNLOAD_ON_CELLULAR

            else -> ConnectivityRestrictions.WIFI_ONLY
        })
    }

    /**
     * Sets all three boxes for each restriction, so any earlier state is overwritten. Wi-Fi only
     * is checked only for WIFI_ONLY. It is called while the view exists, because every lookup uses
     * view!!.
     */
    override fun onConnectivityRestrictions(connectivityRestrictions: ConnectivityRestrictions) {
        when (connectivityRestrictions) {
            ConnectivityRestrictions.ALLOW_STREAMING_AND_DOWNLOAD_ON_CELLULAR -> {
                view!!.findViewById<FlippedCheckBox>(R.id.allowStreamingViaCellular).isChecked = true
                view!!.findViewById<FlippedCheckBox>(R.id.allowDownloadViaCellular).isChecked = true
                view!!.findViewById<FlippedCheckBox>(R.id.downloadAndStreamingOnlyViaWifi).isChecked = false
            }
            ConnectivityRestrictions.ALLOW_STREAMING_ON_CELLULAR -> {
                view!!.findViewById<FlippedCheckBox>(R.id.allowStreamingViaCellular).isChecked = true
                view!!.findViewById<FlippedCheckBox>(R.id.allowDownloadViaCellular).isChecked = false
                view!!.findViewById<FlippedCheckBox>(R.id.downloadAndStreamingOnlyViaWifi).isChecked = false
            }
            ConnectivityRestrictions.ALLOW_DOWNLOAD_ON_CELLULAR -> {
                view!!.findViewById<FlippedCheckBox>(R.id.allowStreamingViaCellular).isChecked = false
                view!!.findViewById<FlippedCheckBox>(R.id.allowDownloadViaCellular).isChecked = true
                view!!.findViewById<FlippedCheckBox>(R.id.downloadAndStreamingOnlyViaWifi).isChecked = false
            }
            ConnectivityRestrictions.WIFI_ONLY -> {
                view!!.findViewById<FlippedCheckBox>(R.id.allowStreamingViaCellular).isChecked = false
                view!!.findViewById<FlippedCheckBox>(R.id.allowDownloadViaCellular).isChecked = false
                view!!.findViewById<FlippedCheckBox>(R.id.downloadAndStreamingOnlyViaWifi).isChecked = true
            }
        }
    }


    companion object {

        @JvmStatic
        val TAG: String = DownloadSettingFragment::class.java.simpleName

        fun newInstance() = DownloadSettingFragment()
    }
}
