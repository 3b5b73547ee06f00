/*
 * Wraps R.layout.fragment_sign_in, a ConstraintLayout root. It exposes a ComposeView, an ImageView
 * and a title TextView as final fields. Both inflate overloads build the tree and hand it to bind,
 * which resolves each child by id before the private constructor runs. A returned binding
 * therefore has no null fields. A missing child ends in a NullPointerException carrying that
 * child's resource name.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class FragmentSignInBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView notificationComposable;

  @NonNull
  public final ImageView skipButton;

  @NonNull
  public final TextView title;

  private FragmentSignInBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView notificationComposable, @NonNull ImageView skipButton,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.notificationComposable = notificationComposable;
    this.skipButton = skipButton;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false supplies layout parameters for parent while returning the
    // layout root for bind.
    View root = inflater.inflate(R.layout.fragment_sign_in, parent, false);
    // A true flag needs a non-null parent; adding after inflation keeps the binding on the
    // ConstraintLayout root.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSignInBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      // The layout id is notification_composable, while the field is named notificationComposable;
      // a failure here reports com.veldenex.bibleChat:id/notification_composable.
      id = R.id.notification_composable;
      ComposeView notificationComposable = ViewBindings.findChildViewById(rootView, id);
      if (notificationComposable == null) {
        break missingId;
      }

      id = R.id.skipButton;
      ImageView skipButton = ViewBindings.findChildViewById(rootView, id);
      if (skipButton == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a ConstraintLayout fails
      // this cast with ClassCastException.
      return new FragmentSignInBinding((ConstraintLayout) rootView, notificationComposable,
          skipButton, title);
    }
    // Runs only after a break, so id holds the first lookup in order that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
