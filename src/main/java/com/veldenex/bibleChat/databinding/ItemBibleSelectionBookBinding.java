/*
 * Gives typed access to the item_bible_selection_book layout: inflate expands it detached and
 * hands the root to bind, which looks up a RecyclerView, an ImageView and a TextView by ID and
 * wraps them with the LinearLayout root in an immutable instance. Lookup stops at the first absent
 * view, whose ID then names the NullPointerException.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class ItemBibleSelectionBookBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView chapterSelectionRV;

  @NonNull
  public final ImageView expandViewBtn;

  @NonNull
  public final TextView title;

  private ItemBibleSelectionBookBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView chapterSelectionRV, @NonNull ImageView expandViewBtn,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.chapterSelectionRV = chapterSelectionRV;
    this.expandViewBtn = expandViewBtn;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBibleSelectionBookBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBibleSelectionBookBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies LayoutParams; attaching is done separately so bind sees the layout
    // root, which is why attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_bible_selection_book, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBibleSelectionBookBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The checks run in this order, so if both chapterSelectionRV and title are absent, only
      // chapterSelectionRV is reported.
      id = R.id.chapterSelectionRV;
      RecyclerView chapterSelectionRV = ViewBindings.findChildViewById(rootView, id);
      if (chapterSelectionRV == null) {
        break missingId;
      }

      id = R.id.expandViewBtn;
      ImageView expandViewBtn = ViewBindings.findChildViewById(rootView, id);
      if (expandViewBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a LinearLayout.
      return new ItemBibleSelectionBookBinding((LinearLayout) rootView, chapterSelectionRV,
          expandViewBtn, title);
    }
    // Reached only through a break, with id holding the failed lookup.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
