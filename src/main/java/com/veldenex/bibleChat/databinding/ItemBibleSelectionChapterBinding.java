/*
 * Gives typed access to the item_bible_selection_chapter layout: inflate expands it and bind finds
 * the single TextView by ID, then wraps it with the MaterialCardView root in an immutable
 * instance. If the TextView is absent, a NullPointerException names its resource instead.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.google.android.material.card.MaterialCardView;

public final class ItemBibleSelectionChapterBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final TextView number;

  private ItemBibleSelectionChapterBinding(@NonNull MaterialCardView rootView,
      @NonNull TextView number) {
    this.rootView = rootView;
    this.number = number;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBibleSelectionChapterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBibleSelectionChapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the card itself; parent, if given, only shapes
    // its LayoutParams, and attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bible_selection_chapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBibleSelectionChapterBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.number;
      // Only descendants of the card are searched, so a root carrying this ID would not match.
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // The cast throws if the root is not a MaterialCardView.
      return new ItemBibleSelectionChapterBinding((MaterialCardView) rootView, number);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
