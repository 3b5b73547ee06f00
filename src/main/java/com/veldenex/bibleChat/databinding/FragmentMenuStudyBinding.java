/*
 * Gives typed access to six views in the fragment_menu_study layout, whose root is a
 * NestedScrollView: a HorizontalScrollView, three MaterialButtons, a FragmentContainerView and a
 * TextView. inflate creates the layout and passes its root to bind. bind finds each child by id
 * and builds the binding only when all six are present; otherwise it throws with the first missing
 * view's resource name.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.google.android.material.button.MaterialButton;

public final class FragmentMenuStudyBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final HorizontalScrollView categoryContainer;

  @NonNull
  public final MaterialButton completedButton;

  @NonNull
  public final MaterialButton exploreButton;

  @NonNull
  public final MaterialButton myPlansButton;

  /**
   * A FragmentContainerView, so content is placed in it by fragment transactions that target its
   * id, not by adding child views directly.
   */
  @NonNull
  public final FragmentContainerView studyFragmentContainer;

  @NonNull
  public final TextView title;

  private FragmentMenuStudyBinding(@NonNull NestedScrollView rootView,
      @NonNull HorizontalScrollView categoryContainer, @NonNull MaterialButton completedButton,
      @NonNull MaterialButton exploreButton, @NonNull MaterialButton myPlansButton,
      @NonNull FragmentContainerView studyFragmentContainer, @NonNull TextView title) {
    this.rootView = rootView;
    this.categoryContainer = categoryContainer;
    this.completedButton = completedButton;
    this.exploreButton = exploreButton;
    this.myPlansButton = myPlansButton;
    this.studyFragmentContainer = studyFragmentContainer;
    this.title = title;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  @NonNull
  public static FragmentMenuStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and then added by hand, so bind always receives the layout's own root.
    // Letting the inflater attach would return parent instead, and the NestedScrollView cast in
    // bind would fail.
    @SuppressWarnings("UnnecessaryLocalVariable")
    View root = inflater.inflate(R.layout.fragment_menu_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static FragmentMenuStudyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds the given {@link View} to an instance of {@link FragmentMenuStudyBinding}.
   *
   * @throws NullPointerException if {@code rootView} is null or a required view is missing.
   */
  @NonNull
  public static FragmentMenuStudyBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks to the throw with id still naming the failed view. For example, if
    // exploreButton is absent, categoryContainer and completedButton have been found, id is
    // R.id.exploreButton, and the three later lookups never run.
    missingId: {
      id = R.id.categoryContainer;
      HorizontalScrollView categoryContainer = ViewBindings.findChildViewById(rootView, id);
      if (categoryContainer == null) {
        break missingId;
      }

      id = R.id.completedButton;
      // The cast to MaterialButton happens at this assignment, so a plain Button under this id
      // throws ClassCastException rather than being reported as missing.
      MaterialButton completedButton = ViewBindings.findChildViewById(rootView, id);
      if (completedButton == null) {
        break missingId;
      }

      id = R.id.exploreButton;
      MaterialButton exploreButton = ViewBindings.findChildViewById(rootView, id);
      if (exploreButton == null) {
        break missingId;
      }

      id = R.id.myPlansButton;
      MaterialButton myPlansButton = ViewBindings.findChildViewById(rootView, id);
      if (myPlansButton == null) {
        break missingId;
      }

      id = R.id.studyFragmentContainer;
      FragmentContainerView studyFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (studyFragmentContainer == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Reached only when all six lookups returned non-null. The cast still requires the root to
      // be a NestedScrollView and throws ClassCastException otherwise.
      return new FragmentMenuStudyBinding((NestedScrollView) rootView, categoryContainer,
          completedButton, exploreButton, myPlansButton, studyFragmentContainer, title);
    }
    // Converts the failed id into its package:type/entry resource name so the message identifies
    // the view, such as one ending in id/title when the title is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
