package com.sollevia.mytf1vod.databinding;

import android.view.View;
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

  public static PlayerLanguageRowBinding bind(@NonNull View view) {
    // Uses the process-wide default component; the cast assumes the view came from player_language_row.
    return (PlayerLanguageRowBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.player_language_row);
  }
}
