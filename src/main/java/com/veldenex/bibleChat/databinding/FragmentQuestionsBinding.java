/*
 * Wraps R.layout.fragment_questions, a ConstraintLayout root. It exposes a label TextView, a
 * ProgressNavBarCategoryView and a FragmentContainerView, which is a slot where another fragment
 * can be placed. Both inflate overloads build the tree and pass it to bind. bind finds the three
 * children by id in a fixed order before the private constructor runs, so every field is non-null.
 * The first child not found ends the call with a NullPointerException naming its resource.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.veldenex.bibleChat.utils.view.progressNavBar.ProgressNavBarCategoryView;

public final class FragmentQuestionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView label;

  @NonNull
  public final ProgressNavBarCategoryView navBar;

  @NonNull
  public final FragmentContainerView questionListFragmentContainer;

  private FragmentQuestionsBinding(@NonNull ConstraintLayout rootView, @NonNull TextView label,
      @NonNull ProgressNavBarCategoryView navBar,
      @NonNull FragmentContainerView questionListFragmentContainer) {
    this.rootView = rootView;
    this.label = label;
    this.navBar = navBar;
    this.questionListFragmentContainer = questionListFragmentContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent for layout parameters but without attaching, so the value passed to
    // bind is the ConstraintLayout root, not parent.
    View root = inflater.inflate(R.layout.fragment_questions, parent, false);
    // A true flag with a null parent throws at addView; the add happens only after inflation.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Lookups stop at the first miss; if navBar and questionListFragmentContainer are both absent,
    // only navBar is reported, as com.veldenex.bibleChat:id/navBar.
    missingId: {
      id = R.id.label;
      TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.navBar;
      ProgressNavBarCategoryView navBar = ViewBindings.findChildViewById(rootView, id);
      if (navBar == null) {
        break missingId;
      }

      id = R.id.questionListFragmentContainer;
      // The container is found like any other child; a fragment placed into it later depends on
      // this id existing in the layout.
      FragmentContainerView questionListFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (questionListFragmentContainer == null) {
        break missingId;
      }

      // All three children were found; the cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new FragmentQuestionsBinding((ConstraintLayout) rootView, label, navBar,
          questionListFragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
