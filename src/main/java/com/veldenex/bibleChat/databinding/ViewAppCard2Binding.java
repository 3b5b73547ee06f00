/*
 * Binds the checkbox and two text views, icon and textView, of the view_app_card2 layout to final
 * fields. Inflation goes through either inflate overload, both ending in bind. bind finds the
 * three children in order and constructs the binding only when none is missing.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ViewAppCard2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCheckBox checkbox;

  /**
   * icon is a TextView, not an ImageView, so code that sets it must use TextView methods.
   */
  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView textView;

  private ViewAppCard2Binding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCheckBox checkbox, @NonNull TextView icon, @NonNull TextView textView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.icon = icon;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppCard2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppCard2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so that the card root is returned for bind. Attaching is
    // done manually and requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_app_card2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppCard2Binding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.checkbox;
      MaterialCheckBox checkbox = ViewBindings.findChildViewById(rootView, id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.icon;
      TextView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The ConstraintLayout cast is reached only after checkbox, icon and textView have all been
      // found.
      return new ViewAppCard2Binding((ConstraintLayout) rootView, checkbox, icon, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
