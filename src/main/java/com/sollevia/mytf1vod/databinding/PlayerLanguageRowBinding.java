package com.sollevia.mytf1vod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollevia.mytf1vod.R;
import com.sollevia.mytf1vod.player.model.TrackVariant;

/**
 * Binding for player_language_row. The row is one view, languageOptionText, which shows the item's
 * name and is checked while the item is the selected track.
 */
public abstract class PlayerLanguageRowBinding extends ViewDataBinding {
  @NonNull
  public final CheckedTextView languageOptionText;

  @Nullable
  protected TrackVariant mItem;

  protected PlayerLanguageRowBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, CheckedTextView languageOptionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.languageOptionText = languageOptionText;
  }

  public abstract void setItem(@Nullable TrackVariant item);

  @Nullable
  public TrackVariant getItem() {
    return mItem;
  }

  @NonNull
  public static PlayerLanguageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLanguageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<PlayerLanguageRowBinding>inflate(inflater, R.layout.player_language_row, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PlayerLanguageRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PlayerLanguageRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // No parent is passed, so layout_* attributes on the row are not resolved against any
    // container.
    return DataBindingUtil.<PlayerLanguageRowBinding>inflate(inflater, R.layout.player_language_row, null, false, bindingComponent);
  }

  public static PlayerLanguageRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PlayerLanguageRowBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast assumes the view was inflated from player_language_row.
    return (PlayerLanguageRowBinding)bind(bindingComponent, view, R.layout.player_language_row);
  }
}
