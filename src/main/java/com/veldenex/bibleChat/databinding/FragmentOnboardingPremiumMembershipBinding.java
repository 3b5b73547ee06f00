/*
 * Wraps the fragment_onboarding_premium_membership layout, whose root view is itself a
 * ComposeView. The binding therefore holds that single view and does no child lookups. Both
 * inflate overloads end in bind, which only checks for null and casts.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.veldenex.bibleChat.R;

public final class FragmentOnboardingPremiumMembershipBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private FragmentOnboardingPremiumMembershipBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingPremiumMembershipBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingPremiumMembershipBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. The view is added to it below when attachToParent is
    // true, and that case needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_premium_membership, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingPremiumMembershipBinding bind(@NonNull View rootView) {
    // This explicit null check takes the place of the ID lookups other bindings perform, since
    // there are no children to verify.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout root must be a ComposeView, or this cast throws ClassCastException.
    return new FragmentOnboardingPremiumMembershipBinding((ComposeView) rootView);
  }
}
