/*
 * Gives typed access to the fragment_study_my_plans layout, whose root is itself the RecyclerView:
 * inflate expands the layout and hands the root to bind, which casts it and stores it twice.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.veldenex.bibleChat.R;

public final class FragmentStudyMyPlansBinding implements ViewBinding {
  @NonNull
  private final RecyclerView rootView;

  /**
   * Same object as rootView, exposed under its layout ID.
   */
  @NonNull
  public final RecyclerView studyPlanRVContainer;

  private FragmentStudyMyPlansBinding(@NonNull RecyclerView rootView,
      @NonNull RecyclerView studyPlanRVContainer) {
    this.rootView = rootView;
    this.studyPlanRVContainer = studyPlanRVContainer;
  }

  @Override
  @NonNull
  public RecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyMyPlansBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyMyPlansBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; attaching happens next, and needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_study_my_plans, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyMyPlansBinding bind(@NonNull View rootView) {
    // The annotation does not stop null at run time, so this check fails early with a named
    // message.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup is needed; a root that is not a RecyclerView makes this cast throw
    // ClassCastException.
    RecyclerView studyPlanRVContainer = (RecyclerView) rootView;

    return new FragmentStudyMyPlansBinding((RecyclerView) rootView, studyPlanRVContainer);
  }
}
