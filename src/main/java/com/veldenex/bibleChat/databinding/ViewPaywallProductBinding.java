/*
 * Binds one paywall product card, a MaterialCardView root holding offer and saving text views, an
 * inner saving card and a SwitchMaterial. inflate creates it from R.layout.view_paywall_product
 * and passes it to bind. bind finds all five children in a fixed order and creates the binding
 * only when every one is present. It throws NullPointerException naming the first child it cannot
 * find.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.switchmaterial.SwitchMaterial;

public final class ViewPaywallProductBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView offerText;

  @NonNull
  public final TextView offerTitle;

  /**
   * A card nested inside the root card, found by its own id, so it is a different object from
   * getRoot.
   */
  @NonNull
  public final MaterialCardView saveContainer;

  @NonNull
  public final TextView saveText;

  @NonNull
  public final SwitchMaterial switchBtn;

  private ViewPaywallProductBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView offerText, @NonNull TextView offerTitle,
      @NonNull MaterialCardView saveContainer, @NonNull TextView saveText,
      @NonNull SwitchMaterial switchBtn) {
    this.rootView = rootView;
    this.offerText = offerText;
    this.offerTitle = offerTitle;
    this.saveContainer = saveContainer;
    this.saveText = saveText;
    this.switchBtn = switchBtn;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPaywallProductBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds the card to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPaywallProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, supplies layout params here, but the card is attached only by the
    // addView below. A null parent with attachToParent true calls addView on null.
    View root = inflater.inflate(R.layout.view_paywall_product, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPaywallProductBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still in "id" for the error below.
    int id;
    missingId: {
      // The first absent id in this order is the one reported. For example, with saveText and
      // switchBtn both missing, the error names saveText.
      id = R.id.offerText;
      TextView offerText = ViewBindings.findChildViewById(rootView, id);
      if (offerText == null) {
        break missingId;
      }

      id = R.id.offerTitle;
      TextView offerTitle = ViewBindings.findChildViewById(rootView, id);
      if (offerTitle == null) {
        break missingId;
      }

      id = R.id.saveContainer;
      MaterialCardView saveContainer = ViewBindings.findChildViewById(rootView, id);
      if (saveContainer == null) {
        break missingId;
      }

      id = R.id.saveText;
      TextView saveText = ViewBindings.findChildViewById(rootView, id);
      if (saveText == null) {
        break missingId;
      }

      id = R.id.switchBtn;
      // The variable type makes this a SwitchMaterial check as well. A view with this id of
      // another class throws ClassCastException instead of taking the missing-id path.
      SwitchMaterial switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      // The root cast happens only after all five lookups succeed.
      return new ViewPaywallProductBinding((MaterialCardView) rootView, offerText, offerTitle,
          saveContainer, saveText, switchBtn);
    }
    // Resolves the failing id to its resource name so the message shows which view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
