/*
 * Binds the view_app_card layout: a card container, a checkbox, three text views and a plain View
 * called topLine, all held as final fields beside the private ConstraintLayout root. Either
 * inflate overload delegates to bind, which searches the six children in declaration order. The
 * first absent child ends the search and is named in a thrown NullPointerException; otherwise the
 * private constructor receives them all.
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
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.checkbox.MaterialCheckBox;

public final class ViewAppCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardContainer;

  @NonNull
  public final MaterialCheckBox checkbox;

  @NonNull
  public final TextView icon;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView textView;

  /**
   * Typed as View, so only generic View operations such as visibility or background are available
   * without a cast.
   */
  @NonNull
  public final View topLine;

  private ViewAppCardBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardContainer, @NonNull MaterialCheckBox checkbox,
      @NonNull TextView icon, @NonNull TextView label, @NonNull TextView textView,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.cardContainer = cardContainer;
    this.checkbox = checkbox;
    this.icon = icon;
    this.label = label;
    this.textView = textView;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAppCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached; the
    // caller must add it to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAppCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_app_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAppCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run cardContainer, checkbox, icon, label, textView, topLine. For example, if label
      // is missing, textView and topLine are skipped and the message names label.
      id = R.id.cardContainer;
      MaterialCardView cardContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardContainer == null) {
        break missingId;
      }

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

      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.topLine;
      View topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      // Reached only when all six lookups succeed; the cast to ConstraintLayout throws if the
      // layout root has another type.
      return new ViewAppCardBinding((ConstraintLayout) rootView, cardContainer, checkbox, icon,
          label, textView, topLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
