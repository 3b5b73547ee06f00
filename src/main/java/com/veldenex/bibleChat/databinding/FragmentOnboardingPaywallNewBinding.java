/*
 * Holds the FrameLayout root and its single ComposeView child. The only inflate builds the layout
 * without a parent and attaches nothing.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

// ViewBinding of res/layout/fragment_onboarding_paywall_new.xml (PaywallFragment).
public final class FragmentOnboardingPaywallNewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView paywallComposable;

  private FragmentOnboardingPaywallNewBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView paywallComposable) {
    this.rootView = rootView;
    this.paywallComposable = paywallComposable;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPaywallNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params.
    return bind(inflater.inflate(R.layout.fragment_onboarding_paywall_new, null, false));
  }

  @NonNull
  public static FragmentOnboardingPaywallNewBinding bind(@NonNull View rootView) {
    // The lookup searches the root's descendants; a view of another class at this id throws
    // ClassCastException here.
    ComposeView paywallComposable = ViewBindings.findChildViewById(rootView, R.id.paywallComposable);
    if (paywallComposable == null) {
      // The message spells out the id name itself instead of looking it up through resources.
      throw new NullPointerException("Missing required view with ID: paywallComposable");
    }
    // A root that is not a FrameLayout makes this cast throw ClassCastException.
    return new FragmentOnboardingPaywallNewBinding((FrameLayout) rootView, paywallComposable);
  }
}
