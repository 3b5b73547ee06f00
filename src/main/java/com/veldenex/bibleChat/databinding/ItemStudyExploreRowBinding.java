/*
 * Binds layout item_study_explore_row: a LinearLayout root holding a RecyclerView, exposed as
 * studyRV, and a TextView, exposed as title. Both inflate overloads end in bind, which finds
 * studyRV and then title, throwing NullPointerException at the first absent one.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class ItemStudyExploreRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView studyRV;

  @NonNull
  public final TextView title;

  private ItemStudyExploreRowBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView studyRV,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.studyRV = studyRV;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyExploreRowBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyExploreRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the inflater use parent only for layout params; attaching is done just below, and
    // a null parent then throws.
    View root = inflater.inflate(R.layout.item_study_explore_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyExploreRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.studyRV;
      // The lookup casts to RecyclerView, so a view of another class at this id throws
      // ClassCastException.
      RecyclerView studyRV = ViewBindings.findChildViewById(rootView, id);
      if (studyRV == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemStudyExploreRowBinding((LinearLayout) rootView, studyRV, title);
    }
    // If studyRV is absent, title is skipped and the message ends with package:id/studyRV.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
