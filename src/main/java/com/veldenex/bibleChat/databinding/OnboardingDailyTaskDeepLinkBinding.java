/*
 * Wraps the inflated fragment_onboarding_daily_task_deep_link layout, whose root is a ComposeView,
 * so callers can reach that view through the ViewBinding interface.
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

public final class OnboardingDailyTaskDeepLinkBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  /**
   * Private, so instances come only from bind, which checks and casts the root.
   */
  private OnboardingDailyTaskDeepLinkBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingDailyTaskDeepLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingDailyTaskDeepLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false and adds the view itself, so a true attachToParent needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_daily_task_deep_link, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OnboardingDailyTaskDeepLinkBinding bind(@NonNull View rootView) {
    // The @NonNull annotation is not enforced at runtime, so a null root is rejected here with the
    // parameter's name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException if the given view is not a ComposeView.
    return new OnboardingDailyTaskDeepLinkBinding((ComposeView) rootView);
  }
}
