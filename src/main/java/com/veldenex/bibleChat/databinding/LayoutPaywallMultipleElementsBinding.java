/*
 * Binds layout layout_paywall_multiple_elements: a LinearLayout root holding a switch inside a
 * card, three PaywallProductView views, four TextWCheckMarkView views and a title TextView. Both
 * inflate overloads end in bind, which looks up all ten children in field order and throws
 * NullPointerException naming the first absent one. Only a complete set reaches the private
 * constructor, and every field is final, so a binding keeps the same views for its whole life.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.veldenex.bibleChat.utils.view.PaywallProductView;
import com.veldenex.bibleChat.utils.view.TextWCheckMarkView;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.materialswitch.MaterialSwitch;

public final class LayoutPaywallMultipleElementsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The switch and its card container are separate lookups, and both must exist for bind to
   * succeed.
   */
  @NonNull
  public final MaterialSwitch freeSubscriptionToggle;

  @NonNull
  public final MaterialCardView freeSubscriptionToggleLayout;

  /**
   * The custom view classes are found just like platform views; the lookup casts to
   * PaywallProductView or TextWCheckMarkView at assignment.
   */
  @NonNull
  public final PaywallProductView product1;

  @NonNull
  public final PaywallProductView product2;

  @NonNull
  public final PaywallProductView product3;

  @NonNull
  public final TextWCheckMarkView text1;

  @NonNull
  public final TextWCheckMarkView text2;

  @NonNull
  public final TextWCheckMarkView text3;

  @NonNull
  public final TextWCheckMarkView text4;

  @NonNull
  public final TextView title;

  /**
   * Private, and called only from bind after all ten children are found, so no field is null after
   * construction.
   */
  private LayoutPaywallMultipleElementsBinding(@NonNull LinearLayout rootView,
      @NonNull MaterialSwitch freeSubscriptionToggle,
      @NonNull MaterialCardView freeSubscriptionToggleLayout, @NonNull PaywallProductView product1,
      @NonNull PaywallProductView product2, @NonNull PaywallProductView product3,
      @NonNull TextWCheckMarkView text1, @NonNull TextWCheckMarkView text2,
      @NonNull TextWCheckMarkView text3, @NonNull TextWCheckMarkView text4,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.freeSubscriptionToggle = freeSubscriptionToggle;
    this.freeSubscriptionToggleLayout = freeSubscriptionToggleLayout;
    this.product1 = product1;
    this.product2 = product2;
    this.product3 = product3;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.text4 = text4;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPaywallMultipleElementsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPaywallMultipleElementsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the inflater use parent only for layout params; attaching is done just below when
    // asked.
    View root = inflater.inflate(R.layout.layout_paywall_multiple_elements, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPaywallMultipleElementsBinding bind(@NonNull View rootView) {
    int id;
    // Ten lookups run in field order; the first null breaks out with id naming that view, and the
    // later lookups never run.
    missingId: {
      id = R.id.freeSubscriptionToggle;
      // The lookup casts to MaterialSwitch, so a view of another class at this id throws
      // ClassCastException here.
      MaterialSwitch freeSubscriptionToggle = ViewBindings.findChildViewById(rootView, id);
      if (freeSubscriptionToggle == null) {
        break missingId;
      }

      id = R.id.freeSubscriptionToggleLayout;
      MaterialCardView freeSubscriptionToggleLayout = ViewBindings.findChildViewById(rootView, id);
      if (freeSubscriptionToggleLayout == null) {
        break missingId;
      }

      id = R.id.product1;
      // A view at product1 that is not a PaywallProductView throws ClassCastException here rather
      // than reaching the null check.
      PaywallProductView product1 = ViewBindings.findChildViewById(rootView, id);
      if (product1 == null) {
        break missingId;
      }

      id = R.id.product2;
      PaywallProductView product2 = ViewBindings.findChildViewById(rootView, id);
      if (product2 == null) {
        break missingId;
      }

      id = R.id.product3;
      PaywallProductView product3 = ViewBindings.findChildViewById(rootView, id);
      if (product3 == null) {
        break missingId;
      }

      id = R.id.text1;
      // The four text rows follow the products; text1 through text4 are looked up in number order.
      TextWCheckMarkView text1 = ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = R.id.text2;
      TextWCheckMarkView text2 = ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = R.id.text3;
      TextWCheckMarkView text3 = ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = R.id.text4;
      TextWCheckMarkView text4 = ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException after all ten
      // lookups succeed.
      return new LayoutPaywallMultipleElementsBinding((LinearLayout) rootView, freeSubscriptionToggle,
          freeSubscriptionToggleLayout, product1, product2, product3, text1, text2, text3, text4,
          title);
    }
    // If product2 is missing, the switch, its card and product1 are found, product3 onward are
    // skipped, and the message ends with package:id/product2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
