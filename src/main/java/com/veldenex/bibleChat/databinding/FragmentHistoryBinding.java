/*
 * Holds typed references to the views of the fragment_history layout, so callers reach the message
 * list, toolbar text and Compose host without looking up ids themselves. Both inflate overloads
 * lead to bind, which checks every required view before the immutable holder is built.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class FragmentHistoryBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView chatMessages;

  @NonNull
  public final TextView toolbarLayout;

  @NonNull
  public final ComposeView composeView;

  /**
   * Private, so every instance comes from bind, and all three fields are set only after every
   * lookup has succeeded.
   */
  private FragmentHistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView chatMessages, @NonNull TextView toolbarLayout, @NonNull ComposeView composeView) {
    this.rootView = rootView;
    this.chatMessages = chatMessages;
    this.toolbarLayout = toolbarLayout;
    this.composeView = composeView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed here only so the inflater can build the root's layout params from it.
    // Attaching is left to the addView below, so attachToParent set to true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHistoryBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id for the error message.
    int id;
    // Lookups run in field order, so only the first absent id is reported. If toolbarLayout and
    // composeView are both absent, the message names toolbarLayout.
    missingId: {
      id = R.id.chatMessages;
      RecyclerView chatMessages = ViewBindings.findChildViewById(rootView, id);
      if (chatMessages == null) {
        break missingId;
      }

      id = R.id.toolbarLayout;
      TextView toolbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (toolbarLayout == null) {
        break missingId;
      }

      id = R.id.composeView;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a CoordinatorLayout. Any other root type fails
      // here with a ClassCastException instead of the missing-view error.
      return new FragmentHistoryBinding((CoordinatorLayout) rootView, chatMessages, toolbarLayout, composeView);
    }
    // getResourceName turns the numeric id back into its package:type/entry form, so the message
    // carries a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
