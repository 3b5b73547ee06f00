/*
 * Gives typed access to the item_chat_history layout: inflate expands it and passes the root to
 * bind, which looks up seven views by ID in a fixed order and, once all are found, builds an
 * immutable instance around them and the ConstraintLayout root. The first view not found ends the
 * lookup, and its ID is turned into a resource name for the NullPointerException message. Callers
 * may inflate once and then reuse the fields, since they are final and never reassigned.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class ItemChatHistoryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  /**
   * A nested ConstraintLayout inside the root, distinct from rootView.
   */
  @NonNull
  public final ConstraintLayout clickableLayout;

  @NonNull
  public final TextView lastActivityTV;

  @NonNull
  public final TextView lastMessage;

  @NonNull
  public final TextView name;

  /**
   * Typed only as View, so just View methods are available on it without a cast.
   */
  @NonNull
  public final View separator;

  @NonNull
  public final ImageButton starButton;

  private ItemChatHistoryBinding(@NonNull ConstraintLayout rootView, @NonNull TextView categoryTitle,
      @NonNull ConstraintLayout clickableLayout, @NonNull TextView lastActivityTV,
      @NonNull TextView lastMessage, @NonNull TextView name, @NonNull View separator,
      @NonNull ImageButton starButton) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.clickableLayout = clickableLayout;
    this.lastActivityTV = lastActivityTV;
    this.lastMessage = lastMessage;
    this.name = name;
    this.separator = separator;
    this.starButton = starButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChatHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies LayoutParams; attachToParent true adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_chat_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChatHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.categoryTitle;
      // Searches below the root only, so the root's own ID never satisfies a lookup.
      TextView categoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.clickableLayout;
      ConstraintLayout clickableLayout = ViewBindings.findChildViewById(rootView, id);
      if (clickableLayout == null) {
        break missingId;
      }

      id = R.id.lastActivityTV;
      TextView lastActivityTV = ViewBindings.findChildViewById(rootView, id);
      if (lastActivityTV == null) {
        break missingId;
      }

      id = R.id.lastMessage;
      TextView lastMessage = ViewBindings.findChildViewById(rootView, id);
      if (lastMessage == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      // Any view type satisfies this lookup, since the target type is View.
      id = R.id.separator;
      View separator = ViewBindings.findChildViewById(rootView, id);
      if (separator == null) {
        break missingId;
      }

      id = R.id.starButton;
      ImageButton starButton = ViewBindings.findChildViewById(rootView, id);
      if (starButton == null) {
        break missingId;
      }

      // The cast throws if the root is not a ConstraintLayout.
      return new ItemChatHistoryBinding((ConstraintLayout) rootView, categoryTitle, clickableLayout,
          lastActivityTV, lastMessage, name, separator, starButton);
    }
    // For example, if name and starButton are both absent, id holds R.id.name here, because
    // lookups stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
