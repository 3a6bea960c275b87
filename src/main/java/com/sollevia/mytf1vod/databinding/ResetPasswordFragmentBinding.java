/*
 * Exposes the views of reset_password_fragment as final fields, and the binding of its included
 * email form as email. ResetPasswordFragmentBindingImpl finds the views with mapBindings and
 * passes them up through the constructor. inflate is the entry point that creates the binding and
 * its views together.
 */
package com.sollevia.mytf1vod.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.sollevia.mytf1vod.R;

/**
 * Binding for reset_password_fragment. email is the binding of the included email_input_view; the
 * two containers are exposed because the fragment resizes them while the soft keyboard is shown.
 */
public abstract class ResetPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton close;

  /**
   * The subclass takes this from slot 2 of the mapped bindings and rebinds it together with the
   * parent, so the include has to stay in the layout.
   */
  @Nullable
  public final EmailInputViewBinding email;

  @NonNull
  public final Button forgotPassword;

  @NonNull
  public final LinearLayout performResetPasswordContainer;

  @NonNull
  public final LinearLayout performResetSuccess;

  @NonNull
  public final LinearLayout resetPasswordContentContainer;

  @NonNull
  public final Button resetSuccessBack;

  /**
   * The subclass passes 0 for _localFieldCount, because the layout observes no fields. It passes
   * the views in exactly this parameter order.
   */
  protected ResetPasswordFragmentBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageButton close, EmailInputViewBinding email, Button forgotPassword,
      LinearLayout performResetPasswordContainer, LinearLayout performResetSuccess,
      LinearLayout resetPasswordContentContainer, Button resetSuccessBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.close = close;
    this.email = email;
    this.forgotPassword = forgotPassword;
    this.performResetPasswordContainer = performResetPasswordContainer;
    this.performResetSuccess = performResetSuccess;
    this.resetPasswordContentContainer = resetPasswordContentContainer;
    this.resetSuccessBack = resetSuccessBack;
  }

  /**
   * DataBindingUtil passes the layout id to the mapper, which checks the root's tag and returns a
   * ResetPasswordFragmentBindingImpl.
   */
  @NonNull
  public static ResetPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null if none was registered.
    return DataBindingUtil.<ResetPasswordFragmentBinding>inflate(inflater, R.layout.reset_password_fragment, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
}
