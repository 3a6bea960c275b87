/*
 * Typed binding for the media_variant_row layout, which exposes two TextViews, optionName and
 * optionSize, and a FrameLayout, variantContainer. Callers either inflate the layout through one
 * of the inflate overloads, all of which end in DataBindingUtil.inflate with this layout id, or
 * bind a view already inflated from it. Overloads without a DataBindingComponent use the default
 * component, and those without a parent inflate with a null root and no attaching.
 */
package com.sollevia.mytf1vod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollevia.mytf1vod.R;

public abstract class MediaVariantRowBinding extends ViewDataBinding {
  @NonNull
  public final TextView optionName;

  @NonNull
  public final TextView optionSize;

  @NonNull
  public final FrameLayout variantContainer;

  protected MediaVariantRowBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView optionName, TextView optionSize, FrameLayout variantContainer) {
    // _localFieldCount is the number of observable fields the binding watches, and the concrete
    // subclass passes 0 for it.
    super(_bindingComponent, _root, _localFieldCount);
    this.optionName = optionName;
    this.optionSize = optionSize;
    this.variantContainer = variantContainer;
  }

  @NonNull
  public static MediaVariantRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaVariantRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // root supplies the layout parameters, and the row is added to it only when attachToRoot is
    // true, which is what list adapters usually avoid.
    return DataBindingUtil.<MediaVariantRowBinding>inflate(inflater, R.layout.media_variant_row, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static MediaVariantRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static MediaVariantRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // The row comes back detached, so the caller must place getRoot() in a parent itself.
    return DataBindingUtil.<MediaVariantRowBinding>inflate(inflater, R.layout.media_variant_row, null, false, bindingComponent);
  }

  public static MediaVariantRowBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static MediaVariantRowBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // This holds only for a view inflated from media_variant_row; any other view does not yield
    // this binding type.
    return (MediaVariantRowBinding)bind(bindingComponent, view, R.layout.media_variant_row);
  }
}
