/*
 * Binds fragment_daily_plan, which requires two ComposeViews, composeFragment and
 * notificationComposable. An inflate overload builds the tree and passes it to bind, or bind runs
 * on an existing tree. bind finds both views by id in that order and returns the holder, or throws
 * naming the first one missing, so both fields are set whenever construction succeeds.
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

public final class FragmentDailyPlanBinding implements ViewBinding {
  /**
   * The view bind received, kept private and exposed through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeFragment;

  @NonNull
  public final ComposeView notificationComposable;

  private FragmentDailyPlanBinding(@NonNull ConstraintLayout rootView,
      @NonNull ComposeView composeFragment, @NonNull ComposeView notificationComposable) {
    this.rootView = rootView;
    this.composeFragment = composeFragment;
    this.notificationComposable = notificationComposable;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDailyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDailyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The parent only shapes layout params, and addView below attaches
    // when asked.
    View root = inflater.inflate(R.layout.fragment_daily_plan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDailyPlanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup first stores its id. If notification_composable alone is missing, the
    // composeFragment already found is dropped and id holds R.id.notification_composable.
    missingId: {
      id = R.id.compose_fragment;
      ComposeView composeFragment = ViewBindings.findChildViewById(rootView, id);
      if (composeFragment == null) {
        break missingId;
      }

      id = R.id.notification_composable;
      ComposeView notificationComposable = ViewBindings.findChildViewById(rootView, id);
      if (notificationComposable == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentDailyPlanBinding((ConstraintLayout) rootView, composeFragment,
          notificationComposable);
    }
    // getResourceName turns the int id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
