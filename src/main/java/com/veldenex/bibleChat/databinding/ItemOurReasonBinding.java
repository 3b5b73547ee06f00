/*
 * Gives typed access to the item_our_reason layout: inflate expands it and hands the root to bind,
 * which finds seven child views by ID, checking them one after another, and wraps them with the
 * LinearLayout root in an immutable instance. The first absent view stops the checks and is named
 * by resource in a NullPointerException, so callers either get every reference or none.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.veldenex.bibleChat.utils.view.AppButtonView;

public final class ItemOurReasonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView answerText;

  @NonNull
  public final ImageView expandViewBtn;

  /**
   * Holds the app's own button type rather than a framework widget.
   */
  @NonNull
  public final AppButtonView getGiftButton;

  @NonNull
  public final TextView giftText;

  @NonNull
  public final TextView questionText;

  /**
   * A LinearLayout nested below the root, not the root itself.
   */
  @NonNull
  public final LinearLayout reasonContainer;

  @NonNull
  public final TextView textNumber;

  private ItemOurReasonBinding(@NonNull LinearLayout rootView, @NonNull TextView answerText,
      @NonNull ImageView expandViewBtn, @NonNull AppButtonView getGiftButton,
      @NonNull TextView giftText, @NonNull TextView questionText,
      @NonNull LinearLayout reasonContainer, @NonNull TextView textNumber) {
    this.rootView = rootView;
    this.answerText = answerText;
    this.expandViewBtn = expandViewBtn;
    this.getGiftButton = getGiftButton;
    this.giftText = giftText;
    this.questionText = questionText;
    this.reasonContainer = reasonContainer;
    this.textNumber = textNumber;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOurReasonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOurReasonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides LayoutParams; attachToParent true adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_our_reason, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOurReasonBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.answerText;
      // Only descendants of the root are searched; a root that is not a ViewGroup yields null
      // here.
      TextView answerText = ViewBindings.findChildViewById(rootView, id);
      if (answerText == null) {
        break missingId;
      }

      id = R.id.expandViewBtn;
      ImageView expandViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandViewBtn == null) {
        break missingId;
      }

      id = R.id.getGiftButton;
      // The generic result is cast to AppButtonView on assignment, so a view of another class
      // under this ID throws ClassCastException rather than breaking out.
      AppButtonView getGiftButton = ViewBindings.findChildViewById(rootView, id);
      if (getGiftButton == null) {
        break missingId;
      }

      id = R.id.giftText;
      TextView giftText = ViewBindings.findChildViewById(rootView, id);
      if (giftText == null) {
        break missingId;
      }

      id = R.id.questionText;
      TextView questionText = ViewBindings.findChildViewById(rootView, id);
      if (questionText == null) {
        break missingId;
      }

      id = R.id.reasonContainer;
      LinearLayout reasonContainer = ViewBindings.findChildViewById(rootView, id);
      if (reasonContainer == null) {
        break missingId;
      }

      id = R.id.textNumber;
      TextView textNumber = ViewBindings.findChildViewById(rootView, id);
      if (textNumber == null) {
        break missingId;
      }

      // The cast throws if the root is not a LinearLayout.
      return new ItemOurReasonBinding((LinearLayout) rootView, answerText, expandViewBtn,
          getGiftButton, giftText, questionText, reasonContainer, textNumber);
    }
    // For example, with giftText and textNumber both absent, id is R.id.giftText here, as the
    // checks stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
