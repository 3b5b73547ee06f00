/*
 * Wraps the inflated onboarding layout, whose root is a NestedScrollView, and exposes twelve of
 * its children as final fields: four AppButtonView options, each with a TextView and a
 * MaterialCardView. Both inflate overloads build the tree from
 * R.layout.fragment_onboarding_topics_view and pass it to bind. bind can also be called on a tree
 * inflated elsewhere. bind finds every child by id before the private constructor runs, so a
 * returned binding never holds a null child. A missing child ends the call with a
 * NullPointerException naming its id.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.veldenex.bibleChat.utils.view.AppButtonView;
import com.google.android.material.card.MaterialCardView;

public final class FragmentOnboardingTopicsViewBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, whose return type narrows ViewBinding's View to
   * NestedScrollView.
   */
  @NonNull
  private final NestedScrollView rootView;

  /**
   * Fields form four groups keyed by first through fourth, each holding an option button, a text
   * and a card view; they are declared alphabetically, so fourth precedes second.
   */
  @NonNull
  public final AppButtonView firstOption;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final MaterialCardView firstTextCardView;

  @NonNull
  public final AppButtonView fourthOption;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final MaterialCardView fourthTextCardView;

  @NonNull
  public final AppButtonView secondOption;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final MaterialCardView secondTextCardView;

  @NonNull
  public final AppButtonView thirdOption;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final MaterialCardView thirdTextCardView;

  /**
   * Private, so instances come only from bind, which has already checked every argument against
   * null.
   */
  private FragmentOnboardingTopicsViewBinding(@NonNull NestedScrollView rootView,
      @NonNull AppButtonView firstOption, @NonNull TextView firstText,
      @NonNull MaterialCardView firstTextCardView, @NonNull AppButtonView fourthOption,
      @NonNull TextView fourthText, @NonNull MaterialCardView fourthTextCardView,
      @NonNull AppButtonView secondOption, @NonNull TextView secondText,
      @NonNull MaterialCardView secondTextCardView, @NonNull AppButtonView thirdOption,
      @NonNull TextView thirdText, @NonNull MaterialCardView thirdTextCardView) {
    this.rootView = rootView;
    this.firstOption = firstOption;
    this.firstText = firstText;
    this.firstTextCardView = firstTextCardView;
    this.fourthOption = fourthOption;
    this.fourthText = fourthText;
    this.fourthTextCardView = fourthTextCardView;
    this.secondOption = secondOption;
    this.secondText = secondText;
    this.secondTextCardView = secondTextCardView;
    this.thirdOption = thirdOption;
    this.thirdText = thirdText;
    this.thirdTextCardView = thirdTextCardView;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no layout parameters from a container and stays
   * unattached.
   */
  @NonNull
  public static FragmentOnboardingTopicsViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingTopicsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater build layout parameters for parent but
    // still return the layout's own root; with true it would return parent, and bind would search
    // the wrong view.
    View root = inflater.inflate(R.layout.fragment_onboarding_topics_view, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingTopicsViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each lookup either finds its view and falls through, or breaks out with id still holding the
    // missing view's id, so the code after this block runs only on failure.
    missingId: {
      // Lookups run in this fixed order and stop at the first miss; if firstText and thirdText are
      // both absent, only firstText is reported.
      id = R.id.firstOption;
      AppButtonView firstOption = ViewBindings.findChildViewById(rootView, id);
      if (firstOption == null) {
        break missingId;
      }

      id = R.id.firstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = R.id.firstTextCardView;
      MaterialCardView firstTextCardView = ViewBindings.findChildViewById(rootView, id);
      if (firstTextCardView == null) {
        break missingId;
      }

      id = R.id.fourthOption;
      AppButtonView fourthOption = ViewBindings.findChildViewById(rootView, id);
      if (fourthOption == null) {
        break missingId;
      }

      id = R.id.fourthText;
      TextView fourthText = ViewBindings.findChildViewById(rootView, id);
      if (fourthText == null) {
        break missingId;
      }

      id = R.id.fourthTextCardView;
      MaterialCardView fourthTextCardView = ViewBindings.findChildViewById(rootView, id);
      if (fourthTextCardView == null) {
        break missingId;
      }

      id = R.id.secondOption;
      AppButtonView secondOption = ViewBindings.findChildViewById(rootView, id);
      if (secondOption == null) {
        break missingId;
      }

      id = R.id.secondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      id = R.id.secondTextCardView;
      MaterialCardView secondTextCardView = ViewBindings.findChildViewById(rootView, id);
      if (secondTextCardView == null) {
        break missingId;
      }

      id = R.id.thirdOption;
      AppButtonView thirdOption = ViewBindings.findChildViewById(rootView, id);
      if (thirdOption == null) {
        break missingId;
      }

      id = R.id.thirdText;
      TextView thirdText = ViewBindings.findChildViewById(rootView, id);
      if (thirdText == null) {
        break missingId;
      }

      id = R.id.thirdTextCardView;
      MaterialCardView thirdTextCardView = ViewBindings.findChildViewById(rootView, id);
      if (thirdTextCardView == null) {
        break missingId;
      }

      // Reached only when all twelve lookups succeeded; the cast throws ClassCastException if the
      // root is not a NestedScrollView.
      return new FragmentOnboardingTopicsViewBinding((NestedScrollView) rootView, firstOption,
          firstText, firstTextCardView, fourthOption, fourthText, fourthTextCardView, secondOption,
          secondText, secondTextCardView, thirdOption, thirdText, thirdTextCardView);
    }
    // Turns the numeric id into its package:type/entry name, such as
    // com.veldenex.bibleChat:id/firstText, for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
