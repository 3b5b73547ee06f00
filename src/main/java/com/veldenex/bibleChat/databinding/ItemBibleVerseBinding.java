/*
 * Gives typed access to the item_bible_verse layout: inflate expands it detached and hands the
 * root to bind, which finds two TextViews by ID and wraps them with the ConstraintLayout root in
 * an immutable instance. Any absent view ends in a NullPointerException naming its resource.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class ItemBibleVerseBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView verse;

  private ItemBibleVerseBinding(@NonNull ConstraintLayout rootView, @NonNull TextView number,
      @NonNull TextView verse) {
    this.rootView = rootView;
    this.number = number;
    this.verse = verse;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBibleVerseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBibleVerseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, when given, only supplies LayoutParams; attachToParent true then adds the view and
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.item_bible_verse, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBibleVerseBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // Reached only after number is found, so the message names verse only when number exists.
      id = R.id.verse;
      TextView verse = ViewBindings.findChildViewById(rootView, id);
      if (verse == null) {
        break missingId;
      }

      // The cast throws if the root is not a ConstraintLayout.
      return new ItemBibleVerseBinding((ConstraintLayout) rootView, number, verse);
    }
    // id still holds the ID of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
