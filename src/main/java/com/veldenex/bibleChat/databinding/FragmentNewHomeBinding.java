/*
 * Wraps the FrameLayout root of the home layout and its single ComposeView child. Only the
 * three-argument inflate exists, and bind fails at once if the child is absent.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

// ViewBinding of res/layout/fragment_new_home.xml (NewHomeFragment).
public final class FragmentNewHomeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ComposeView composeFragment;

  private FragmentNewHomeBinding(@NonNull FrameLayout rootView,
      @NonNull ComposeView composeFragment) {
    this.rootView = rootView;
    this.composeFragment = composeFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNewHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the inflater use parent only for layout params; attaching follows when requested,
    // and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_new_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNewHomeBinding bind(@NonNull View rootView) {
    // The lookup searches below the root, so the root itself cannot match this id.
    ComposeView composeFragment = ViewBindings.findChildViewById(rootView, R.id.composeFragment);
    if (composeFragment == null) {
      // The message spells out the id name itself instead of looking it up through resources.
      throw new NullPointerException("Missing required view with ID: composeFragment");
    }
    // The root must be a FrameLayout, or this cast throws ClassCastException.
    return new FragmentNewHomeBinding((FrameLayout) rootView, composeFragment);
  }
}
