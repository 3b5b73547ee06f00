/*
 * Gives typed access to the fragment_study_explore layout: inflate expands it and passes the root
 * to bind, which finds the RecyclerView by ID and wraps it with the root in an immutable instance.
 * A missing view ends in a NullPointerException naming its resource, so no partial binding is
 * returned.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class FragmentStudyExploreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView studyPlanRVContainer;

  private FragmentStudyExploreBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView studyPlanRVContainer) {
    this.rootView = rootView;
    this.studyPlanRVContainer = studyPlanRVContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyExploreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams here; attaching happens below, so bind always gets the
    // layout's root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_study_explore, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyExploreBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.studyPlanRVContainer;
      // Searches the root's descendants, not the root itself.
      RecyclerView studyPlanRVContainer = ViewBindings.findChildViewById(rootView, id);
      if (studyPlanRVContainer == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws.
      return new FragmentStudyExploreBinding((LinearLayout) rootView, studyPlanRVContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
