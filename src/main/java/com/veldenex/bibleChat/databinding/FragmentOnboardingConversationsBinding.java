package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

import com.veldenex.bibleChat.R;

/**
 * The layout's root is itself the ComposeView, with no child views to look up, so this binding
 * holds only the root.
 */
public final class FragmentOnboardingConversationsBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private FragmentOnboardingConversationsBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  @NonNull
  public static FragmentOnboardingConversationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the ComposeView itself rather than the parent.
    @SuppressWarnings("UnnecessaryLocalVariable")
    View root = inflater.inflate(R.layout.fragment_onboarding_conversations, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static FragmentOnboardingConversationsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds the given {@link View} to an instance of {@link FragmentOnboardingConversationsBinding}.
   *
   * @throws NullPointerException if {@code rootView} is null.
   */
  @NonNull
  public static FragmentOnboardingConversationsBinding bind(@NonNull View rootView) {
    // Checked here because no child lookup would otherwise touch rootView. Casting null succeeds
    // and would leave a binding with a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException unless the given view is a ComposeView.
    return new FragmentOnboardingConversationsBinding((ComposeView) rootView);
  }
}
