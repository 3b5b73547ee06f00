/*
 * Binds layout fragment_onboarding_notifications: a ConstraintLayout root and one ComposeView
 * child with resource id compose_fragment, exposed as composeFragment. Both inflate overloads end
 * in bind, which throws NullPointerException naming the child when it is absent.
 */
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

public final class FragmentOnboardingNotificationsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeFragment;

  private FragmentOnboardingNotificationsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeFragment) {
    this.rootView = rootView;
    this.composeFragment = composeFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingNotificationsBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the inflater use parent only for layout params; the attach below needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingNotificationsBinding bind(@NonNull View rootView) {
    int id;
    // A labeled block holding one lookup: a failure breaks out with id set for the message below,
    // and success returns directly.
    missingId: {
      id = R.id.compose_fragment;
      ComposeView composeFragment = ViewBindings.findChildViewById(rootView, id);
      if (composeFragment == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new FragmentOnboardingNotificationsBinding((ConstraintLayout) rootView, composeFragment);
    }
    // The message shows the snake-case resource name, for example package:id/compose_fragment, not
    // the field name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
