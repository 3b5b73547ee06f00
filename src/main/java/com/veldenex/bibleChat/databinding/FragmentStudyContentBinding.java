/*
 * Wraps R.layout.fragment_study_content, whose root is a ConstraintLayout, and binds no children,
 * exposing only the root through getRoot. Both inflate overloads lead to bind. bind throws
 * NullPointerException for a null root and ClassCastException for a root that is not a
 * ConstraintLayout.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.veldenex.bibleChat.R;

public final class FragmentStudyContentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private FragmentStudyContentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStudyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStudyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_study_content, parent, false);
    // The add comes after inflation so the binding wraps the layout root; a true flag with a null
    // parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStudyContentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentStudyContentBinding((ConstraintLayout) rootView);
  }
}
