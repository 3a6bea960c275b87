/*
 * Typed binding for the password_input_view layout, which exposes its TextInputEditText as
 * password. Each inflate overload ends in DataBindingUtil.inflate with this layout id. It uses the
 * default component when none is given, and in the forms that take no root it inflates with a null
 * parent and does not attach. bind adopts a view already inflated from the same layout.
 */
package com.sollevia.mytf1vod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.sollevia.mytf1vod.R;

public abstract class PasswordInputViewBinding extends ViewDataBinding {
  @NonNull
  public final TextInputEditText password;

  protected PasswordInputViewBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextInputEditText password) {
    super(_bindingComponent, _root, _localFieldCount);
    // The field is final and set once here, so it always refers to the view that was found when
    // the binding was created.
    this.password = password;
  }

  @NonNull
  public static PasswordInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PasswordInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true the inflated view is added to root; otherwise root only provides
    // the layout parameters.
    return DataBindingUtil.<PasswordInputViewBinding>inflate(inflater, R.layout.password_input_view, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static PasswordInputViewBinding inflate(@NonNull LayoutInflater inflater) {
    // This works like the root-taking overloads with a null root and attachToRoot false, so the
    // caller must place the returned root view.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static PasswordInputViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<PasswordInputViewBinding>inflate(inflater, R.layout.password_input_view, null, false, bindingComponent);
  }

  public static PasswordInputViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static PasswordInputViewBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds only for views inflated from password_input_view, because the layout id tells
    // the library which binding to build.
    return (PasswordInputViewBinding)bind(bindingComponent, view, R.layout.password_input_view);
  }
}
