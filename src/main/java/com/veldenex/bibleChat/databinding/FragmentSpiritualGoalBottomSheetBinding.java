/*
 * Wraps R.layout.fragment_spiritual_goal_bottom_sheet, whose root is a ComposeView with no child
 * fields, so all access goes through getRoot. inflate builds the tree detached, optionally adds it
 * to parent, then calls bind. bind throws NullPointerException when given null and
 * ClassCastException when the root is not a ComposeView.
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

public final class FragmentSpiritualGoalBottomSheetBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private FragmentSpiritualGoalBottomSheetBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSpiritualGoalBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSpiritualGoalBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives parent-based layout parameters yet returns the
    // ComposeView itself; a true flag later requires a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_spiritual_goal_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSpiritualGoalBottomSheetBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentSpiritualGoalBottomSheetBinding((ComposeView) rootView);
  }
}
