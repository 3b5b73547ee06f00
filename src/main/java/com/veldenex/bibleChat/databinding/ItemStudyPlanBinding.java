/*
 * Binds layout item_study_plan: a LinearLayout root holding three text views and an image view,
 * exposed as calendarDays, imageView, title and users. Both inflate overloads end in bind, which
 * looks them up in that order and throws NullPointerException at the first absent one, so the
 * constructor only ever receives four found views.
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

public final class ItemStudyPlanBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView calendarDays;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView users;

  private ItemStudyPlanBinding(@NonNull LinearLayout rootView,
      @NonNull TextView calendarDays,
      @NonNull ImageView imageView,
      @NonNull TextView title,
      @NonNull TextView users) {
    this.rootView = rootView;
    this.calendarDays = calendarDays;
    this.imageView = imageView;
    this.title = title;
    this.users = users;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyPlanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyPlanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the inflater use parent only for layout params; attaching is done just below when
    // asked.
    View root = inflater.inflate(R.layout.item_study_plan, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyPlanBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // The labeled block lets each failed lookup break out while id still holds the missing view's
    // id; only a full set of four reaches the return.
    missingId: {
      id = R.id.calendarDays;
      TextView calendarDays = ViewBindings.findChildViewById(rootView, id);
      if (calendarDays == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The lookup casts to ImageView, so a view of another class at this id throws
      // ClassCastException.
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.users;
      TextView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemStudyPlanBinding((LinearLayout) rootView, calendarDays, imageView, title, users);
    }
    // If calendarDays and imageView exist but title does not, users is never searched and the
    // message ends with package:id/title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
