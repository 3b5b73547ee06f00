/*
 * Gives typed access to the item_bible_selection layout: inflate expands it and passes the root to
 * bind, which finds four child views by ID in a fixed order and, if all exist, builds an immutable
 * instance around them and the ConstraintLayout root. The first view not found stops the lookup
 * and is reported in a NullPointerException by resource name, so the lookup order decides which
 * missing view gets named.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class ItemBibleSelectionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bibleLayout;

  @NonNull
  public final ImageView checkCircle;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemBibleSelectionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bibleLayout, @NonNull ImageView checkCircle,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.bibleLayout = bibleLayout;
    this.checkCircle = checkCircle;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBibleSelectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBibleSelectionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout's own root even when parent is set;
    // parent then only supplies LayoutParams, and attachToParent true needs it non-null.
    View root = inflater.inflate(R.layout.item_bible_selection, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBibleSelectionBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.bibleLayout;
      // Lookups cover the root's descendants but never the root itself.
      LinearLayout bibleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bibleLayout == null) {
        break missingId;
      }

      id = R.id.checkCircle;
      ImageView checkCircle = ViewBindings.findChildViewById(rootView, id);
      if (checkCircle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw.
      return new ItemBibleSelectionBinding((ConstraintLayout) rootView, bibleLayout, checkCircle,
          subtitle, title);
    }
    // getResourceName gives the full package:type/entry name, so the message points at the exact
    // view ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
