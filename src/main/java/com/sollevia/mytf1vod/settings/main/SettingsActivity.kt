/*
 * Hosts the settings screens in one container. The general list sits at the bottom, and each
 * sub-screen is added above it on the back stack, so Back returns to the list. An intent extra
 * decides whether a sub-screen opens at once. Each sub-screen gets a close callback that refreshes
 * the general list, and after recreation relinkRestoredFragments restores those callbacks and the
 * view link by tag. The injected presenter is attached at the end of onCreate and released in
 * onDestroy.
 */
package com.sollevia.mytf1vod.settings.main

import android.os.Build
import android.os.Bundle

import androidx.appcompat.widget.Toolbar

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.Navigator
import com.sollevia.mytf1vod.core.TF1Activity
import com.sollevia.mytf1vod.core.TF1Fragment
import com.sollevia.mytf1vod.core.utils.animation.animate
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.di.activity.ActivityComponent
import com.sollevia.mytf1vod.settings.about.view.AboutSettingFragment
import com.sollevia.mytf1vod.settings.download.view.DownloadSettingFragment
import com.sollevia.mytf1vod.settings.general.view.GeneralSettingsFragment
import com.sollevia.mytf1vod.settings.help.view.HelpSettingsFragment
import com.sollevia.mytf1vod.settings.language.view.LanguageSettingFragment
import com.sollevia.mytf1vod.settings.quality.view.QualitySettingFragment

import javax.inject.Inject

import kotlinx.android.synthetic.main.settings_activity.*

class SettingsActivity : TF1Activity(), GlobalSettingsView {

    @Inject
    lateinit var presenter: SettingsPresenter

    // Kept so sub-screen close callbacks can refresh the list; null until showGeneralSettings runs
    // or a restore finds the fragment by its tag.
    var generalSettingsFragment: GeneralSettingsFragment? = null

    override fun getToolbar(): Toolbar? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragments itself, so adding them again
        // would stack duplicates; only the links are rebuilt. A missing or unrecognised extra
        // opens just the general list.
        if (savedInstanceState != null) relinkRestoredFragments() else intent.getStringExtra(OPEN_AT_START).let {
            // For FAQ the list is added first, without a back stack entry, and Help goes above it
            // with one, so Back from Help lands on the list rather than closing the activity.
            if (it == FAQ) {
                showGeneralSettings()
                showHelp()
            } else if (it == CONNECTIVITY) {
                showGeneralSettings()
                showDownloadSettings()
            } else {
                showGeneralSettings()
            }
        }
        presenter.attachView(this)
    }

    // Sets the close callbacks and view link again on restored fragments, which the show methods
    // only set on new instances.
    private fun relinkRestoredFragments() {
        generalSettingsFragment = supportFragmentManager
            .findFragmentByTag("GeneralSettingsFragment") as? GeneralSettingsFragment
        generalSettingsFragment?.globalSettingsView = this
        // A tag with no matching fragment gives null and is skipped; this list must match the tags
        // used by the show methods.
        listOf(LanguageSettingFragment.TAG, QualitySettingFragment.TAG, DownloadSettingFragment.TAG,
                HelpSettingsFragment.getTAG(), AboutSettingFragment.TAG).forEach { tag ->
            (supportFragmentManager.findFragmentByTag(tag) as? TF1Fragment)
                ?.setOnFragmentClose { generalSettingsFragment?.refresh() }
        }
    }

    override fun showGeneralSettings() {
        generalSettingsFragment = GeneralSettingsFragment.newInstance()
        // The list has no back stack entry, so Back with no sub-screen open leaves the activity;
        // relinkRestoredFragments looks up this same literal tag.
        supportFragmentManager.beginTransaction()
            .add(container.id, generalSettingsFragment!!, "GeneralSettingsFragment")
            .commit()
        // commit only schedules the transaction, so this link is set before the fragment attaches.
        generalSettingsFragment?.globalSettingsView = this
    }

    // Each sub-screen follows this pattern: the close callback refreshes the list so changed
    // values show, and add rather than replace keeps the list alive underneath.
    override fun showLanguageSettings() {
        val fragment = LanguageSettingFragment.newInstance()
        fragment.setOnFragmentClose {
            generalSettingsFragment?.refresh()
        }
        supportFragmentManager.beginTransaction()
            .animate()
            .addToBackStack(LanguageSettingFragment.TAG)
            .add(container.id, fragment, LanguageSettingFragment.TAG)
            .commit()
    }

    override fun showVideoQualitySettings() {
        val fragment = QualitySettingFragment.newInstance()
        fragment.setOnFragmentClose {
            generalSettingsFragment?.refresh()
        }
        supportFragmentManager.beginTransaction()
            .animate()
            .addToBackStack(QualitySettingFragment.TAG)
            .add(container.id, fragment, QualitySettingFragment.TAG)
            .commit()
    }

    override fun showDownloadSettings() {
        val fragment = DownloadSettingFragment.newInstance()
        fragment.setOnFragmentClose {
            generalSettingsFragment?.refresh()
        }
        supportFragmentManager.beginTransaction()
            .animate()
            .addToBackStack(DownloadSettingFragment.TAG)
            .add(container.id, fragment, DownloadSettingFragment.TAG)
            .commit()
    }

    override fun showHelp() {
        val fragment = HelpSettingsFragment.newInstance()
        fragment.setOnFragmentClose {
            generalSettingsFragment?.refresh()
        }
        supportFragmentManager.beginTransaction()
            .animate()
            .addToBackStack(HelpSettingsFragment.getTAG())
            .add(container.id, fragment, HelpSettingsFragment.getTAG())
            .commit()
    }

    override fun showAbout() {
        val fragment = AboutSettingFragment.newInstance()
        fragment.setOnFragmentClose {
            generalSettingsFragment?.refresh()
        }
        supportFragmentManager.beginTransaction()
            .animate()
            .addToBackStack(AboutSettingFragment.TAG)
            .add(container.id, fragment, AboutSettingFragment.TAG)
            .commit()
    }

    override fun dismiss() {
        finish()
    }

    // finishAffinity closes this activity and those below it with the same affinity before
    // onboarding starts, so Back from onboarding cannot return to earlier screens.
    override fun closeSelfAndShowOnboarding() {
        finishAffinity()
        Navigator.onBoardingActivity(this, true)
    }

    override fun setupView() {
        setContentView(R.layout.settings_activity)
    }

    override fun inject(): ActivityComponent {
        return Injector.inject(this)
    }

    // The presenter is activity-scoped, so its cleanup is tied to this activity's end.
    override fun onDestroy() {
        super.onDestroy()
        presenter.onDestroy()
    }

    override fun shouldShowCastRemoteOverlay(): Boolean {
        return false
    }

    // A device on API 25 gets false; one on API 26 or later gets true.
    override fun overrideDeviceOrientation(): Boolean {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
    }

    // Key and values for the start intent extra read in onCreate; any other value opens only the
    // general list.
    companion object {
        const val OPEN_AT_START = "open_at_start"
        const val CONNECTIVITY = "connectivity"
        const val FAQ = "faq"
    }
}
