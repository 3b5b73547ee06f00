/*
 * Inflates or wraps the onboarding intro layout, exposing its LinearLayout root, a divider view,
 * three TextViews and a nested ReviewStatisticsBinding for the included review block. bind checks
 * each ID in order, wraps the review block in its own binding as soon as it is found, and builds
 * this binding only after all five children resolve. The first absent ID ends the lookups and is
 * named in the thrown exception.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class FragmentOnboardingIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView featured;

  /**
   * This is a nested binding rather than a raw view, so callers reach the review block's contents
   * through it instead of through this class.
   */
  @NonNull
  public final ReviewStatisticsBinding storeReview;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private FragmentOnboardingIntroBinding(@NonNull LinearLayout rootView, @NonNull View divider,
      @NonNull TextView featured, @NonNull ReviewStatisticsBinding storeReview,
      @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.divider = divider;
    this.featured = featured;
    this.storeReview = storeReview;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardingIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardingIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attachment happens below and requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboarding_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardingIntroBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.featured;
      TextView featured = ViewBindings.findChildViewById(rootView, id);
      if (featured == null) {
        break missingId;
      }

      id = R.id.storeReview;
      // It is found as a plain View because only its presence is checked here; the typed wrapper
      // is built on the next line.
      View storeReview = ViewBindings.findChildViewById(rootView, id);
      if (storeReview == null) {
        break missingId;
      }
      // This is built before subtitle and title are looked up, so anything
      // ReviewStatisticsBinding.bind throws surfaces ahead of this method's own missing-ID
      // exception.
      ReviewStatisticsBinding storeReviewBinding = ReviewStatisticsBinding.bind(storeReview);

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentOnboardingIntroBinding((LinearLayout) rootView, divider, featured,
          storeReviewBinding, subtitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
