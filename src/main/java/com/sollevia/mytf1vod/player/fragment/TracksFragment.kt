/*
 * Shows the audio and subtitle track choices in two lists, each backed by its own
 * PlayerLanguageAdapter. When the view is created, it builds both adapters and a listener and
 * registers the listener with the presenter. When the presenter delivers track lists, the listener
 * reports whether any tracks exist, hands the lists to the adapters and hides the empty sections.
 * Row picks go to the presenter as audio or subtitle choices. In onDestroy the listener is
 * unregistered before the presenter's own teardown.
 */
package com.sollevia.mytf1vod.player.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.sollevia.mytf1vod.core.TF1Fragment
import com.sollevia.mytf1vod.core.utils.extensions.gone
import com.sollevia.mytf1vod.core.utils.extensions.visible
import com.sollevia.mytf1vod.databinding.TracksFragmentBinding
import com.sollevia.mytf1vod.di.Injector
import com.sollevia.mytf1vod.player.adapters.PlayerLanguageAdapter
import com.sollevia.mytf1vod.player.model.TrackVariant
import com.sollevia.mytf1vod.player.presenter.TracksPresenter
import javax.inject.Inject

class TracksFragment : TF1Fragment() {

    @Inject
    lateinit var presenter: TracksPresenter

    private lateinit var viewBinding : TracksFragmentBinding

    /**
     * Kept so the same lambda passed to the presenter can be removed again in onDestroy.
     */
    private var onTrackAppeardListener: ((List<TrackVariant>?, List<TrackVariant>?) -> Unit)? =
        null

    /**
     * Receives true when the audio and subtitle lists together hold at least one track, false
     * otherwise.
     */
    var notifyTracksAppeard: ((Boolean) -> Unit)? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToParent is false because the fragment attaches the returned root itself.
        viewBinding = TracksFragmentBinding.inflate(layoutInflater, container, false);
        return viewBinding.root
    }

    override fun inject() {
        Injector.inject(this, tF1Activity)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTrackContainer()
    }

    private fun initTrackContainer() {
        viewBinding.languageClose.setOnClickListener {
            onFragmentClose?.invoke()
        }

        // Each list gets its own adapter, so picking a subtitle never clears the audio selection.
        val languageOptionAdapter = PlayerLanguageAdapter()
        viewBinding.languageOptions.layoutManager = LinearLayoutManager(tF1Activity)
        viewBinding.languageOptions.adapter = languageOptionAdapter

        val subtitleOptionAdapter = PlayerLanguageAdapter()
        viewBinding.subtitleOptions.layoutManager = LinearLayoutManager(tF1Activity)
        viewBinding.subtitleOptions.adapter = subtitleOptionAdapter

        // Example: two audio tracks and null subtitles give counts 2 and 0, so notifyTracksAppeard
        // gets true, the audio section shows and the subtitle section hides; the null list also
        // gives its adapter zero rows.
        onTrackAppeardListener = { languageOptions, subtitleOptions ->
            val langHasValues = if (languageOptions == null) 0 else languageOptions.size
            val subHasValues = if (subtitleOptions == null) 0 else subtitleOptions.size
            notifyTracksAppeard?.invoke(langHasValues + subHasValues > 0)

            languageOptionAdapter.trackVariants = languageOptions
            subtitleOptionAdapter.trackVariants = subtitleOptions

            if (langHasValues == 0){
                // An empty list hides both its header and its list; a non-empty one shows them
                // again.
                viewBinding.audioHeader.gone()
                viewBinding.languageOptions.gone()
            } else {
                viewBinding.audioHeader.visible()
                viewBinding.languageOptions.visible()
            }

            if (subHasValues == 0){
                viewBinding.subtitlesHeader.gone()
                viewBinding.subtitleOptions.gone()
            } else {
                viewBinding.subtitlesHeader.visible()
                viewBinding.subtitleOptions.visible()
            }
        }

        onTrackAppeardListener?.let { presenter.setOnTrackAppeardListener(it) }

        languageOptionAdapter.onNewItemSelected =
            object : PlayerLanguageAdapter.OnNewItemSelected {
                override fun onNewItemSelected(trackVariant: TrackVariant, position: Int) {
                    // The row position is unused; only the chosen variant goes to the presenter.
                    presenter.onAudioTrackPicked(trackVariant)
                }
            }

        subtitleOptionAdapter.onNewItemSelected =
            object : PlayerLanguageAdapter.OnNewItemSelected {
                override fun onNewItemSelected(trackVariant: TrackVariant, position: Int) {
                    // Subtitle picks go to a separate presenter call from audio picks.
                    presenter.onSubtitleTrackPicked(trackVariant)
                }
            }
    }

    override fun onDestroy() {
        // Removes the same lambda instance registered in initTrackContainer, before
        // presenter.onDestroy runs.
        onTrackAppeardListener?.let { presenter.removeTrackAppeardListener(it) }
        presenter.onDestroy()
        super.onDestroy()
    }
}
