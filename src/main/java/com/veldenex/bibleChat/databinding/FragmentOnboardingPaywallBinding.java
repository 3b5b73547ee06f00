/*
 * Inflates or wraps the onboarding paywall layout and exposes thirteen children: the purchase
 * button, cancel disclaimer text and its container, a progress bar, legal and restore TextViews, a
 * scroll container, a skip ImageView, and a VideoView with its container. It also holds two nested
 * bindings, one for the single-element paywall block and one for the multiple-element block. bind
 * resolves every ID in a fixed order and wraps each included block in its own binding as soon as
 * it is found. Both blocks are required at the same time, so the layout must contain both even if
 * only one is shown. The first absent ID ends the lookups and is named in the exception.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.veldenex.bibleChat.utils.view.AppButtonView;

public final class FragmentOnboardingPaywallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppButtonView buttonLayout;

  @NonNull
  public final TextView cancelDisclaimer;

  @NonNull
  public final LinearLayout cancelDisclaimerLayout;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * Nested binding for the multiple-element paywall block. Callers reach that block's views
   * through it rather than through this class.
   */
  @NonNull
  public final LayoutPaywallMultipleElementsBinding multipleElementPaywall;

  @NonNull
  public final TextView privacyPolicy;

  @NonNull
  public final TextView restore;

  @NonNull
  public final NestedScrollView scrollViewContainer;

  /**
   * Nested binding for the single-element paywall block, built the same way as the
   * multiple-element one.
   */
  @NonNull
  public final LayoutPaywallSingleElementBinding singleElementPaywall;

  @NonNull
  public final ImageView skipButton;

  @NonNull
  public final TextView terms;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final RelativeLayout videoViewContainer;

  private FragmentOnboardingPaywallBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppButtonView buttonLayout, @NonNull TextView cancelDisclaimer,
      @NonNull LinearLayout cancelDisclaimerLayout, @NonNull ProgressBar loadingView,
      @NonNull LayoutPaywallMultipleElementsBinding multipleElementPaywall,
      @NonNull TextView privacyPolicy, @NonNull TextView restore,
      @NonNull NestedScrollView scrollViewContainer,
      @NonNull LayoutPaywallSingleElementBinding singleElementPaywall,
      @NonNull ImageView skipButton, @NonNull TextView terms, @NonNull VideoView videoView,
      @NonNull RelativeLayout videoViewContainer) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.cancelDisclaimer = cancelDisclaimer;
    this.cancelDisclaimerLayout = cancelDisclaimerLayout;
    this.loadingView = loadingView;
    this.multipleElementPaywall = multipleElementPaywall;
    this.privacyPolicy = privacyPolicy;
    this.restore = restore;
    this.scrollViewContainer = scrollViewContainer;
    this.singleElementPaywall = singleElementPaywall;
    this.skipButton = skipButton;
    this.terms = terms;
    this.videoView = videoView;
    this.videoViewContainer = videoViewContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params. The view is attached below, and only when
    // attachToParent is true, which then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingPaywallBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so its last value, the failing ID, survives the
    // break.
    int id;
    missingId: {
      // Lookups follow this order. For example, if both restore and skipButton are absent, the
      // exception names restore and skipButton is never checked.
      id = R.id.buttonLayout;
      AppButtonView buttonLayout = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.cancelDisclaimer;
      TextView cancelDisclaimer = ViewBindings.findChildViewById(rootView, id);
      if (cancelDisclaimer == null) {
        break missingId;
      }

      id = R.id.cancelDisclaimerLayout;
      LinearLayout cancelDisclaimerLayout = ViewBindings.findChildViewById(rootView, id);
      if (cancelDisclaimerLayout == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.multipleElementPaywall;
      // The included block is found as a plain View; only its presence matters before it is
      // wrapped.
      View multipleElementPaywall = ViewBindings.findChildViewById(rootView, id);
      if (multipleElementPaywall == null) {
        break missingId;
      }
      // This runs before the later lookups, so anything LayoutPaywallMultipleElementsBinding.bind
      // throws surfaces before privacyPolicy and the IDs after it are checked.
      LayoutPaywallMultipleElementsBinding multipleElementPaywallBinding = LayoutPaywallMultipleElementsBinding.bind(multipleElementPaywall);

      id = R.id.privacyPolicy;
      TextView privacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicy == null) {
        break missingId;
      }

      id = R.id.restore;
      TextView restore = ViewBindings.findChildViewById(rootView, id);
      if (restore == null) {
        break missingId;
      }

      id = R.id.scrollViewContainer;
      NestedScrollView scrollViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (scrollViewContainer == null) {
        break missingId;
      }

      id = R.id.singleElementPaywall;
      View singleElementPaywall = ViewBindings.findChildViewById(rootView, id);
      if (singleElementPaywall == null) {
        break missingId;
      }
      // This wraps the single-element block in the same way. An exception from its bind surfaces
      // before skipButton, terms and the video views are looked up.
      LayoutPaywallSingleElementBinding singleElementPaywallBinding = LayoutPaywallSingleElementBinding.bind(singleElementPaywall);

      id = R.id.skipButton;
      ImageView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.terms;
      TextView terms = ViewBindings.findChildViewById(rootView, id);
      if (terms == null) {
        break missingId;
      }

      id = R.id.videoView;
      // The generic lookup casts to VideoView, so a view of another class under this ID fails at
      // this assignment.
      VideoView videoView = ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      id = R.id.videoViewContainer;
      RelativeLayout videoViewContainer = ViewBindings.findChildViewById(rootView, id);
      if (videoViewContainer == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. A different root type throws ClassCastException
      // after every child lookup has already succeeded.
      return new FragmentOnboardingPaywallBinding((ConstraintLayout) rootView, buttonLayout,
          cancelDisclaimer, cancelDisclaimerLayout, loadingView, multipleElementPaywallBinding,
          privacyPolicy, restore, scrollViewContainer, singleElementPaywallBinding, skipButton,
          terms, videoView, videoViewContainer);
    }
    // getResourceName converts the failing ID into its package:type/entry form for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
