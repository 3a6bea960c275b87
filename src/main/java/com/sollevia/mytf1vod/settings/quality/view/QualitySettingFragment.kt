/*
 * Shows the optimal and standard quality checkboxes as an exclusive pair backed by the presenter.
 * The presenter is attached in onCreate. onViewCreated then asks it for the stored manifest type,
 * which returns through onQualityLoaded to check the matching box, and then wires the listeners.
 * Checking one box unchecks the other and saves the clicked id. Unchecking a box checks it again,
 * so one option always stays selected. The back label removes the fragment.
 */
package com.sollevia.mytf1vod.settings.quality.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.sollevia.mytf1vod.R
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.repository.media.model.ManifestType
import com.sollevia.mytf1vod.settings.main.BaseSettingsFragment
import com.sollevia.mytf1vod.settings.quality.presenter.QualitySettingPresenter
import com.sollevia.mytf1vod.settings.widget.FlippedCheckBox

import javax.inject.Inject

class QualitySettingFragment : BaseSettingsFragment(), QualitySettingView {

    companion object {
        @JvmStatic
        val TAG: String = QualitySettingFragment::class.java.simpleName
        fun newInstance() = QualitySettingFragment()
    }

    @Inject
    lateinit var presenter: QualitySettingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This attach happens before onViewCreated, so displayCurrentOptions has a view to call
        // back.
        presenter.attachView(this)
    }

    override fun inject() {
        Injector.inject(this, tF1Activity)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.setting_quality_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // setChecked on the widget does not fire onCheckedChangeListener, which is only invoked
        // from a click, so loading the stored value saves nothing.
        presenter.displayCurrentOptions()

        requireView().findViewById<FlippedCheckBox>(R.id.qualityOptimal).onCheckedChangeListener = { v, isChecked ->
            if (isChecked) {
                requireView().findViewById<FlippedCheckBox>(R.id.qualityStandard).isChecked = false
                presenter.saveQualityOption(v.id)
            } else {
                // A click on the already checked box toggles it off. Setting it back keeps one
                // option selected and saves nothing.
                requireView().findViewById<FlippedCheckBox>(R.id.qualityOptimal).isChecked = true
            }
        }

        requireView().findViewById<FlippedCheckBox>(R.id.qualityStandard).onCheckedChangeListener = { v, isChecked ->
            if (isChecked) {
                requireView().findViewById<FlippedCheckBox>(R.id.qualityOptimal).isChecked = false
                presenter.saveQualityOption(v.id)
            } else {
                requireView().findViewById<FlippedCheckBox>(R.id.qualityStandard).isChecked = true
            }
        }

        view.findViewById<TextView>(R.id.back).setOnClickListener {
            removeSelf()
        }
    }

    override fun onQualityLoaded(manifestType: ManifestType) {
        // The manifest type's viewId is used directly as the checkbox id.
        view?.findViewById<FlippedCheckBox>(manifestType.viewId)?.isChecked = true
    }
}
