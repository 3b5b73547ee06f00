/*
 * Binds layout item_single_number_card: a LinearLayout root holding an image view and two text
 * views, exposed as checkMark, date and number. Both inflate overloads go through bind, which
 * throws NullPointerException on the first absent child. The private constructor is reached only
 * after all three are found.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class ItemSingleNumberCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkMark;

  @NonNull
  public final TextView date;

  @NonNull
  public final TextView number;

  private ItemSingleNumberCardBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkMark,
      @NonNull TextView date,
      @NonNull TextView number) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.date = date;
    this.number = number;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSingleNumberCardBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSingleNumberCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the inflater use parent only for layout params; attaching is done just below when
    // asked.
    View root = inflater.inflate(R.layout.item_single_number_card, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSingleNumberCardBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.checkMark;
      // The lookup casts to ImageView, so a view of another class at this id throws
      // ClassCastException.
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemSingleNumberCardBinding((LinearLayout) rootView, checkMark, date, number);
    }
    // If only number is absent, checkMark and date are found first and the message ends with
    // package:id/number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
