/*
 * Binds layout fragment_new_study, whose root is itself a ComposeView. bind does no child lookup
 * and stores the same view as both rootView and composeFragment.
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

public final class FragmentNewStudyBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  @NonNull
  public final ComposeView composeFragment;

  private FragmentNewStudyBinding(@NonNull ComposeView rootView,
      @NonNull ComposeView composeFragment) {
    this.rootView = rootView;
    this.composeFragment = composeFragment;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root receives no parent layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNewStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_new_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewStudyBinding bind(@NonNull View rootView) {
    // @NonNull does not stop a Java caller from passing null, so null is rejected here with the
    // message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any other class throws ClassCastException here, before the constructor runs.
    ComposeView composeFragment = (ComposeView) rootView;

    // Both fields hold one view, so getRoot() and composeFragment are the same object.
    return new FragmentNewStudyBinding((ComposeView) rootView, composeFragment);
  }
}
