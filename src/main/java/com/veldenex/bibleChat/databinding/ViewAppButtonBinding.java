/*
 * Gives typed access to the app button layout's text and image, plus buttonLayout, which is the
 * root itself. inflate inflates view_app_button and forwards the root to bind. bind casts the
 * root, looks up the two children by ID, and throws naming the first absent one.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class ViewAppButtonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * buttonLayout and the private rootView are the same ConstraintLayout, so changes made through
   * either affect one view.
   */
  @NonNull
  public final ConstraintLayout buttonLayout;

  @NonNull
  public final TextView buttonText;

  @NonNull
  public final ImageView imageView;

  private ViewAppButtonBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout buttonLayout, @NonNull TextView buttonText,
      @NonNull ImageView imageView) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.buttonText = buttonText;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_app_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppButtonBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // No ID is assigned before this cast, so a root that is not a ConstraintLayout raises
      // ClassCastException rather than the missing-view exception.
      ConstraintLayout buttonLayout = (ConstraintLayout) rootView;

      id = R.id.buttonText;
      TextView buttonText = ViewBindings.findChildViewById(rootView, id);
      if (buttonText == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      return new ViewAppButtonBinding((ConstraintLayout) rootView, buttonLayout, buttonText,
          imageView);
    }
    // id is always set by the time this runs, because a break happens only after buttonText or
    // imageView has assigned it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
