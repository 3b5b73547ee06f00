package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

/**
 * Exposes the single ComposeView of fragment_onboarding_consistency. Its root must be a
 * ConstraintLayout.
 */
public final class FragmentOnboardingConsistencyBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeFragment;

  private FragmentOnboardingConsistencyBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeFragment) {
    this.rootView = rootView;
    this.composeFragment = composeFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  @NonNull
  public static FragmentOnboardingConsistencyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind gets the layout root, then attaches by hand when
    // asked.
    @SuppressWarnings("UnnecessaryLocalVariable")
    View root = inflater.inflate(R.layout.fragment_onboarding_consistency, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static FragmentOnboardingConsistencyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds the given {@link View} to an instance of {@link FragmentOnboardingConsistencyBinding}.
   *
   * @throws NullPointerException if {@code rootView} is null or a required view is missing.
   */
  @NonNull
  public static FragmentOnboardingConsistencyBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The lookup is limited to this root, so other layouts that use the same compose_fragment id
      // do not interfere.
      id = R.id.compose_fragment;
      ComposeView composeFragment = ViewBindings.findChildViewById(rootView, id);
      if (composeFragment == null) {
        break missingId;
      }

      // Throws ClassCastException if bind is handed a view that is not a ConstraintLayout.
      return new FragmentOnboardingConsistencyBinding((ConstraintLayout) rootView, composeFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
