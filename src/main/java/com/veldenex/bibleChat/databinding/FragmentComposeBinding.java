/*
 * Wraps a root ComposeView and does no child lookups. There is no inflate method, so an existing
 * view must be passed to bind.
 */
package com.veldenex.bibleChat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;

// Binding of layout fragment_compose (a ComposeView); AccountLinkedDialogFragment only binds it.
public final class FragmentComposeBinding implements ViewBinding {
  @NonNull
  private final ComposeView rootView;

  private FragmentComposeBinding(@NonNull ComposeView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ComposeView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentComposeBinding bind(@NonNull View rootView) {
    // A root of any other view type makes this cast throw ClassCastException.
    return new FragmentComposeBinding((ComposeView) rootView);
  }
}
