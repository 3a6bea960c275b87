/*
 * Builds the data binding for a view inflated from one of the app's binding layouts. A static
 * table turns each R.layout id into a local constant from 1 to 6, and getDataBinder switches on
 * that constant. Before building, it checks that the root carries a tag and that the tag equals
 * the expected string for that layout. It then constructs the matching BindingImpl from the
 * component and the root view. A layout id outside the table gets no binding, and a missing or
 * mismatched tag throws.
 */
package com.sollevia.mytf1vod;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sollevia.mytf1vod.databinding.EmailInputViewBindingImpl;
import com.sollevia.mytf1vod.databinding.MediaVariantRowBindingImpl;
import com.sollevia.mytf1vod.databinding.PasswordInputViewBindingImpl;
import com.sollevia.mytf1vod.databinding.PlayerLanguageRowBindingImpl;
import com.sollevia.mytf1vod.databinding.ResetPasswordFragmentBindingImpl;
import com.sollevia.mytf1vod.databinding.TracksFragmentBindingImpl;

/**
 * Picks the binding class of the app's six binding layouts from the layout id. The root's tag must
 * name the same layout, which catches a plain layout passed with a binding layout's id.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * The local constants start at 1 because SparseIntArray.get returns 0 for a key it does not
   * hold, so 0 has to mean "not a binding layout".
   */
  private static final int LAYOUT_EMAILINPUTVIEW = 1;

  private static final int LAYOUT_MEDIAVARIANTROW = 2;

  private static final int LAYOUT_PASSWORDINPUTVIEW = 3;

  private static final int LAYOUT_PLAYERLANGUAGEROW = 4;

  private static final int LAYOUT_RESETPASSWORDFRAGMENT = 5;

  private static final int LAYOUT_TRACKSFRAGMENT = 6;

  /**
   * The capacity is 6, one entry per binding layout. Adding a layout takes a new constant, a put
   * in the static block and a case in the switch, or getDataBinder returns null for it.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollevia.mytf1vod.R.layout.email_input_view, LAYOUT_EMAILINPUTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollevia.mytf1vod.R.layout.media_variant_row, LAYOUT_MEDIAVARIANTROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollevia.mytf1vod.R.layout.password_input_view, LAYOUT_PASSWORDINPUTVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollevia.mytf1vod.R.layout.player_language_row, LAYOUT_PLAYERLANGUAGEROW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollevia.mytf1vod.R.layout.reset_password_fragment, LAYOUT_RESETPASSWORDFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.sollevia.mytf1vod.R.layout.tracks_fragment, LAYOUT_TRACKSFRAGMENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a plain layout's id is not in the table, so get yields 0, the if is skipped and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only after the lookup succeeds, so a plain layout without a tag never
      // reaches this check.
      final Object tag = view.getTag();
      // A binding layout's root always carries its tag when inflated, so a null tag here throws a
      // RuntimeException before any case is tried.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_EMAILINPUTVIEW: {
          // equals is called on the string literal, so a tag that is not a String simply fails the
          // match and falls to the throw below.
          if ("layout/email_input_view_0".equals(tag)) {
            return new EmailInputViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for email_input_view is invalid. Received: " + tag);
        }
        case  LAYOUT_MEDIAVARIANTROW: {
          if ("layout/media_variant_row_0".equals(tag)) {
            return new MediaVariantRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for media_variant_row is invalid. Received: " + tag);
        }
        case  LAYOUT_PASSWORDINPUTVIEW: {
          if ("layout/password_input_view_0".equals(tag)) {
            return new PasswordInputViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for password_input_view is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYERLANGUAGEROW: {
          if ("layout/player_language_row_0".equals(tag)) {
            return new PlayerLanguageRowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for player_language_row is invalid. Received: " + tag);
        }
        case  LAYOUT_RESETPASSWORDFRAGMENT: {
          if ("layout/reset_password_fragment_0".equals(tag)) {
            return new ResetPasswordFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for reset_password_fragment is invalid. Received: " + tag);
        }
        case  LAYOUT_TRACKSFRAGMENT: {
          if ("layout/tracks_fragment_0".equals(tag)) {
            return new TracksFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for tracks_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Returned for any layout id outside the table; this mapper builds no binding for such a view.
    return null;
  }
}
