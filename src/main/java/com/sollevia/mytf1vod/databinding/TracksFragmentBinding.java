package com.sollevia.mytf1vod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.sollevia.mytf1vod.R;

/**
 * Binding for tracks_fragment. languageContainer is the layout root itself; the headers and lists
 * are exposed so the fragment can hide a section that has no tracks.
 */
public abstract class TracksFragmentBinding extends ViewDataBinding {
  @NonNull
  public final TextView audioHeader;

  @NonNull
  public final ImageButton languageClose;

  @NonNull
  public final RelativeLayout languageContainer;

  @NonNull
  public final RecyclerView languageOptions;

  @NonNull
  public final RecyclerView subtitleOptions;

  @NonNull
  public final TextView subtitlesHeader;

  protected TracksFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView audioHeader, ImageButton languageClose,
      RelativeLayout languageContainer, RecyclerView languageOptions, RecyclerView subtitleOptions,
      TextView subtitlesHeader) {
    super(_bindingComponent, _root, _localFieldCount);
    this.audioHeader = audioHeader;
    this.languageClose = languageClose;
    this.languageContainer = languageContainer;
    this.languageOptions = languageOptions;
    this.subtitleOptions = subtitleOptions;
    this.subtitlesHeader = subtitlesHeader;
  }

  @NonNull
  public static TracksFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null if none was registered.
    return DataBindingUtil.<TracksFragmentBinding>inflate(inflater, R.layout.tracks_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
