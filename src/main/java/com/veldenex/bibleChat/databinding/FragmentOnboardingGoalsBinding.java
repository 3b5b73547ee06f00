/*
 * Inflates or wraps the onboarding goals layout and hands out typed references to its thirteen
 * child views. These are a NestedScrollView, four TitleWithProgressbarView question rows, a
 * LinearLayout, two titles, a popup card with title and info text, and yes and no AppButtonViews.
 * Both inflate overloads end in bind, which resolves each ID in a fixed order and constructs the
 * binding only when all thirteen are found. The first ID that fails to resolve stops the lookups
 * and is named in the exception, so an instance is never partly filled.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.veldenex.bibleChat.utils.view.AppButtonView;
import com.veldenex.bibleChat.utils.view.TitleWithProgressbarView;
import com.google.android.material.card.MaterialCardView;

/**
 * Holds the root plus one final field per required view. Every field is set once in the private
 * constructor, which only bind calls.
 */
public final class FragmentOnboardingGoalsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final NestedScrollView goalScrollView;

  @NonNull
  public final AppButtonView noButton;

  @NonNull
  public final TextView popupInfo;

  @NonNull
  public final MaterialCardView popupLayout;

  @NonNull
  public final TextView popupTitle;

  @NonNull
  public final TitleWithProgressbarView question1;

  @NonNull
  public final TitleWithProgressbarView question2;

  @NonNull
  public final TitleWithProgressbarView question3;

  @NonNull
  public final TitleWithProgressbarView question4;

  @NonNull
  public final LinearLayout questionsLayout;

  @NonNull
  public final TextView title1;

  @NonNull
  public final TextView title2;

  @NonNull
  public final AppButtonView yesButton;

  private FragmentOnboardingGoalsBinding(@NonNull ConstraintLayout rootView,
      @NonNull NestedScrollView goalScrollView, @NonNull AppButtonView noButton,
      @NonNull TextView popupInfo, @NonNull MaterialCardView popupLayout,
      @NonNull TextView popupTitle, @NonNull TitleWithProgressbarView question1,
      @NonNull TitleWithProgressbarView question2, @NonNull TitleWithProgressbarView question3,
      @NonNull TitleWithProgressbarView question4, @NonNull LinearLayout questionsLayout,
      @NonNull TextView title1, @NonNull TextView title2, @NonNull AppButtonView yesButton) {
    this.rootView = rootView;
    this.goalScrollView = goalScrollView;
    this.noButton = noButton;
    this.popupInfo = popupInfo;
    this.popupLayout = popupLayout;
    this.popupTitle = popupTitle;
    this.question1 = question1;
    this.question2 = question2;
    this.question3 = question3;
    this.question4 = question4;
    this.questionsLayout = questionsLayout;
    this.title1 = title1;
    this.title2 = title2;
    this.yesButton = yesButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingGoalsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's own layout attributes get no container to build params from, and
    // the view is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingGoalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater receives the parent for layout params but never attaches through it. Attaching
    // is done on the next lines, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_onboarding_goals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingGoalsBinding bind(@NonNull View rootView) {
    // id lives outside the labeled block so that after a break it still holds the ID whose lookup
    // just failed.
    int id;
    missingId: {
      // Lookups run top to bottom. For example, if both noButton and title2 are absent, the break
      // happens at noButton, the exception names noButton, and title2 is never checked.
      id = R.id.goalScrollView;
      NestedScrollView goalScrollView = ViewBindings.findChildViewById(rootView, id);
      if (goalScrollView == null) {
        break missingId;
      }

      id = R.id.noButton;
      AppButtonView noButton = ViewBindings.findChildViewById(rootView, id);
      if (noButton == null) {
        break missingId;
      }

      id = R.id.popupInfo;
      TextView popupInfo = ViewBindings.findChildViewById(rootView, id);
      if (popupInfo == null) {
        break missingId;
      }

      id = R.id.popupLayout;
      MaterialCardView popupLayout = ViewBindings.findChildViewById(rootView, id);
      if (popupLayout == null) {
        break missingId;
      }

      id = R.id.popupTitle;
      TextView popupTitle = ViewBindings.findChildViewById(rootView, id);
      if (popupTitle == null) {
        break missingId;
      }

      id = R.id.question1;
      // All four question rows must be present as TitleWithProgressbarView instances. The generic
      // findChildViewById casts to the declared type, so a row of another view class fails at this
      // assignment.
      TitleWithProgressbarView question1 = ViewBindings.findChildViewById(rootView, id);
      if (question1 == null) {
        break missingId;
      }

      id = R.id.question2;
      TitleWithProgressbarView question2 = ViewBindings.findChildViewById(rootView, id);
      if (question2 == null) {
        break missingId;
      }

      id = R.id.question3;
      TitleWithProgressbarView question3 = ViewBindings.findChildViewById(rootView, id);
      if (question3 == null) {
        break missingId;
      }

      id = R.id.question4;
      TitleWithProgressbarView question4 = ViewBindings.findChildViewById(rootView, id);
      if (question4 == null) {
        break missingId;
      }

      id = R.id.questionsLayout;
      LinearLayout questionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (questionsLayout == null) {
        break missingId;
      }

      id = R.id.title1;
      TextView title1 = ViewBindings.findChildViewById(rootView, id);
      if (title1 == null) {
        break missingId;
      }

      id = R.id.title2;
      TextView title2 = ViewBindings.findChildViewById(rootView, id);
      if (title2 == null) {
        break missingId;
      }

      id = R.id.yesButton;
      AppButtonView yesButton = ViewBindings.findChildViewById(rootView, id);
      if (yesButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a ConstraintLayout. A different root throws
      // ClassCastException here even though every child was found.
      return new FragmentOnboardingGoalsBinding((ConstraintLayout) rootView, goalScrollView,
          noButton, popupInfo, popupLayout, popupTitle, question1, question2, question3, question4,
          questionsLayout, title1, title2, yesButton);
    }
    // getResourceName converts the failing ID to its full package:type/entry name so the message
    // shows which view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
