/*
 * Shows the audio and subtitle language choices as checkboxes and makes each group behave like a
 * radio group. When the view is created, the presenter first pushes the stored choices back
 * through onAudioSetting and onSubtitleSetting, and only then are the change listeners attached.
 * From then on, each box that becomes checked is passed by view id to the presenter to be saved,
 * and every change is reported to analytics.
 */
package com.sollevia.mytf1vod.settings.language.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.analytics.ATInternetWrapper
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.settings.language.model.Audio
import com.sollevia.mytf1vod.settings.language.model.Subtitles
import com.sollevia.mytf1vod.settings.language.presenter.LanguageSettingsPresenter
import com.sollevia.mytf1vod.settings.main.BaseSettingsFragment
import com.sollevia.mytf1vod.settings.widget.FlippedCheckBox

import javax.inject.Inject

class LanguageSettingFragment : BaseSettingsFragment(), LanguageSettingsView {

    @Inject
    lateinit var presenter: LanguageSettingsPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Attaching here, before onViewCreated runs, gives the presenter a view when
        // displayCurrentOptions is called.
        presenter.attachView(this)
    }

    override fun inject() {
        Injector.inject(this, tF1Activity)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.settings_language_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The stored options are displayed before any listener below is attached, so checking them
        // here neither saves them again nor reports analytics.
        super.onViewCreated(view, savedInstanceState)

        /*
         * Displaying current options
         */
        presenter.displayCurrentOptions()

        /*
         * Checking/unchecking the other radio button in audio options
         */
        requireView().findViewById<FlippedCheckBox>(R.id.audioFrench).setOnCheckedChangeListener { buttonView, isChecked ->
            requireView().findViewById<FlippedCheckBox>(R.id.audioEnglish).isChecked = !isChecked
            // Setting the English box fires its own listener, so one tap runs both: checking
            // French unchecks English, whose listener then sets French to true with no further
            // change event, and only the box that became checked is saved.
            if (isChecked) {
                presenter.saveAudioSetting(buttonView.id)
            }
            // This report runs on every change of the box, whether it is checked or unchecked, and
            // whether the user or the other box's listener made the change.
            ATInternetWrapper.reportAction(11, "francais", "preferences", "audio")
        }

        /*
         * Checking/unchecking the other radio button in audio options
         */
        requireView().findViewById<FlippedCheckBox>(R.id.audioEnglish).setOnCheckedChangeListener { buttonView, isChecked ->
            requireView().findViewById<FlippedCheckBox>(R.id.audioFrench).isChecked = !isChecked
            if (isChecked) {
                presenter.saveAudioSetting(buttonView.id)
            }
            ATInternetWrapper.reportAction(11, "anglais", "preferences", "audio")
        }

        /*
         * Keeping one radio button checked in subtitle options
         */
        view.findViewById<FlippedCheckBox>(R.id.subtitlesNo).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Unchecking the two language boxes fires their listeners with false; each finds
                // no other language box checked and sets No, which is already checked, so nothing
                // cascades further.
                requireView().findViewById<FlippedCheckBox>(R.id.subtitlesFrench).isChecked = !isChecked
                requireView().findViewById<FlippedCheckBox>(R.id.subtitlesEnglish).isChecked = !isChecked
                presenter.saveSubtitlesSetting(buttonView.id)
            }
            if (!isChecked) {
                // No cannot be unchecked on its own: if neither language box is checked, it is set
                // back to true, so one subtitle option always stays checked.
                if (!requireView().findViewById<FlippedCheckBox>(R.id.subtitlesEnglish).isChecked && !requireView().findViewById<FlippedCheckBox>(R.id.subtitlesFrench).isChecked) {
                    requireView().findViewById<FlippedCheckBox>(R.id.subtitlesNo).isChecked = true
                }
            }
            ATInternetWrapper.reportAction(11, "aucun", "preferences", "audio")
        }

        /*
         * Keeping one radio button checked in subtitle options
         */
        view.findViewById<FlippedCheckBox>(R.id.subtitlesFrench).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                // Example: with No checked, tapping French unchecks No, whose listener sees French
                // already checked and does not restore No; English is then set to false, and
                // French is saved.
                requireView().findViewById<FlippedCheckBox>(R.id.subtitlesNo).isChecked = !isChecked
                requireView().findViewById<FlippedCheckBox>(R.id.subtitlesEnglish).isChecked = !isChecked
                presenter.saveSubtitlesSetting(buttonView.id)
            }
            if (!isChecked) {
                // When French is turned off and English is not on, No is checked so the group
                // never ends with nothing selected.
                if (!requireView().findViewById<FlippedCheckBox>(R.id.subtitlesEnglish).isChecked) {
                    requireView().findViewById<FlippedCheckBox>(R.id.subtitlesNo).isChecked = true
                }
            }
            ATInternetWrapper.reportAction(11, "francais", "preferences", "audio")
        }

        /*
         * Keeping one radio button checked in subtitle options
         */
        view.findViewById<FlippedCheckBox>(R.id.subtitlesEnglish).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                requireView().findViewById<FlippedCheckBox>(R.id.subtitlesNo).isChecked = !isChecked
                requireView().findViewById<FlippedCheckBox>(R.id.subtitlesFrench).isChecked = !isChecked
                presenter.saveSubtitlesSetting(buttonView.id)
            }
            if (!isChecked) {
                if (!requireView().findViewById<FlippedCheckBox>(R.id.subtitlesFrench).isChecked) {
                    requireView().findViewById<FlippedCheckBox>(R.id.subtitlesNo).isChecked = true
                }
            }
            ATInternetWrapper.reportAction(11, "anglais", "preferences", "audio")
        }

        /*
         * Removing fragment on clicking "back" text view
         */
        view.findViewById<TextView>(R.id.back).setOnClickListener {
            removeSelf()
        }
    }

    override fun onAudioSetting(audio: Audio) {
        // The model's viewId picks which box to check, and the safe call does nothing once the
        // fragment has no view.
        view?.findViewById<FlippedCheckBox>(audio.viewId)?.isChecked = true
    }

    override fun onSubtitleSetting(subtitles: Subtitles) {
        view?.findViewById<FlippedCheckBox>(subtitles.viewId)?.isChecked = true
    }

    companion object {
        @JvmStatic
        val TAG = LanguageSettingFragment::class.java.simpleName
        fun newInstance() = LanguageSettingFragment()
    }
}
