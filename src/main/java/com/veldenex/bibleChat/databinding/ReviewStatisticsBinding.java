/*
 * Binds the review statistics layout: a root LinearLayout, five progress bars and five text views
 * numbered by star count, the left and right arch images, three inner containers, and a nested
 * binding for the stars block. inflate hands the inflated root to bind. bind resolves each child
 * by ID in sequence, builds the nested FiveStarsBinding from the starsLayout view, and passes
 * everything to the private constructor. An absent ID stops the sequence and raises an exception
 * naming that ID.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class ReviewStatisticsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView leftArch;

  /**
   * progressNStars and textNStars share the digit N, from 1 to 5, and match the IDs progress1Stars
   * to progress5Stars and text1Stars to text5Stars.
   */
  @NonNull
  public final ProgressBar progress1Stars;

  @NonNull
  public final ProgressBar progress2Stars;

  @NonNull
  public final ProgressBar progress3Stars;

  @NonNull
  public final ProgressBar progress4Stars;

  @NonNull
  public final ProgressBar progress5Stars;

  @NonNull
  public final ConstraintLayout reviewLayout;

  @NonNull
  public final LinearLayout reviewLeftLayout;

  @NonNull
  public final LinearLayout reviewRightLayout;

  @NonNull
  public final ImageView rightArch;

  /**
   * Holds the FiveStarsBinding built from the view with ID starsLayout, not that view itself.
   */
  @NonNull
  public final FiveStarsBinding starsLayout;

  /**
   * storeReview is the root view itself, so this field and getRoot return the same LinearLayout
   * object.
   */
  @NonNull
  public final LinearLayout storeReview;

  @NonNull
  public final TextView text1Stars;

  @NonNull
  public final TextView text2Stars;

  @NonNull
  public final TextView text3Stars;

  @NonNull
  public final TextView text4Stars;

  @NonNull
  public final TextView text5Stars;

  private ReviewStatisticsBinding(@NonNull LinearLayout rootView, @NonNull ImageView leftArch,
      @NonNull ProgressBar progress1Stars, @NonNull ProgressBar progress2Stars,
      @NonNull ProgressBar progress3Stars, @NonNull ProgressBar progress4Stars,
      @NonNull ProgressBar progress5Stars, @NonNull ConstraintLayout reviewLayout,
      @NonNull LinearLayout reviewLeftLayout, @NonNull LinearLayout reviewRightLayout,
      @NonNull ImageView rightArch, @NonNull FiveStarsBinding starsLayout,
      @NonNull LinearLayout storeReview, @NonNull TextView text1Stars, @NonNull TextView text2Stars,
      @NonNull TextView text3Stars, @NonNull TextView text4Stars, @NonNull TextView text5Stars) {
    this.rootView = rootView;
    this.leftArch = leftArch;
    this.progress1Stars = progress1Stars;
    this.progress2Stars = progress2Stars;
    this.progress3Stars = progress3Stars;
    this.progress4Stars = progress4Stars;
    this.progress5Stars = progress5Stars;
    this.reviewLayout = reviewLayout;
    this.reviewLeftLayout = reviewLeftLayout;
    this.reviewRightLayout = reviewRightLayout;
    this.rightArch = rightArch;
    this.starsLayout = starsLayout;
    this.storeReview = storeReview;
    this.text1Stars = text1Stars;
    this.text2Stars = text2Stars;
    this.text3Stars = text3Stars;
    this.text4Stars = text4Stars;
    this.text5Stars = text5Stars;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReviewStatisticsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReviewStatisticsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that bind receives the review root, not the parent. When
    // attachToParent is true, the root is added to a parent that must be non-null.
    View root = inflater.inflate(R.layout.review_statistics, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReviewStatisticsBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup so the exit path below can name the missing view.
    // text1Stars to text5Stars are searched only after the stars block has been bound.
    missingId: {
      id = R.id.leftArch;
      ImageView leftArch = ViewBindings.findChildViewById(rootView, id);
      if (leftArch == null) {
        break missingId;
      }

      id = R.id.progress1Stars;
      ProgressBar progress1Stars = ViewBindings.findChildViewById(rootView, id);
      if (progress1Stars == null) {
        break missingId;
      }

      id = R.id.progress2Stars;
      ProgressBar progress2Stars = ViewBindings.findChildViewById(rootView, id);
      if (progress2Stars == null) {
        break missingId;
      }

      id = R.id.progress3Stars;
      ProgressBar progress3Stars = ViewBindings.findChildViewById(rootView, id);
      if (progress3Stars == null) {
        break missingId;
      }

      id = R.id.progress4Stars;
      ProgressBar progress4Stars = ViewBindings.findChildViewById(rootView, id);
      if (progress4Stars == null) {
        break missingId;
      }

      id = R.id.progress5Stars;
      ProgressBar progress5Stars = ViewBindings.findChildViewById(rootView, id);
      if (progress5Stars == null) {
        break missingId;
      }

      id = R.id.reviewLayout;
      ConstraintLayout reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }

      id = R.id.reviewLeftLayout;
      LinearLayout reviewLeftLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLeftLayout == null) {
        break missingId;
      }

      id = R.id.reviewRightLayout;
      LinearLayout reviewRightLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewRightLayout == null) {
        break missingId;
      }

      id = R.id.rightArch;
      ImageView rightArch = ViewBindings.findChildViewById(rootView, id);
      if (rightArch == null) {
        break missingId;
      }

      id = R.id.starsLayout;
      // Fetched as a plain View and handed to FiveStarsBinding.bind, which produces the nested
      // binding stored in starsLayout. Any exception thrown inside that call propagates from here
      // rather than through the missingId exit.
      View starsLayout = ViewBindings.findChildViewById(rootView, id);
      if (starsLayout == null) {
        break missingId;
      }
      FiveStarsBinding binding_starsLayout = FiveStarsBinding.bind(starsLayout);

      // storeReview needs no ID lookup because it is the root itself, cast to LinearLayout, so
      // there is no missing-view case for it.
      LinearLayout storeReview = (LinearLayout) rootView;

      id = R.id.text1Stars;
      TextView text1Stars = ViewBindings.findChildViewById(rootView, id);
      if (text1Stars == null) {
        break missingId;
      }

      id = R.id.text2Stars;
      TextView text2Stars = ViewBindings.findChildViewById(rootView, id);
      if (text2Stars == null) {
        break missingId;
      }

      id = R.id.text3Stars;
      TextView text3Stars = ViewBindings.findChildViewById(rootView, id);
      if (text3Stars == null) {
        break missingId;
      }

      id = R.id.text4Stars;
      TextView text4Stars = ViewBindings.findChildViewById(rootView, id);
      if (text4Stars == null) {
        break missingId;
      }

      id = R.id.text5Stars;
      TextView text5Stars = ViewBindings.findChildViewById(rootView, id);
      if (text5Stars == null) {
        break missingId;
      }

      // rootView is cast twice, here and for storeReview above, and both casts refer to one
      // object. A root that is not a LinearLayout already fails at the earlier cast.
      return new ReviewStatisticsBinding((LinearLayout) rootView, leftArch, progress1Stars,
          progress2Stars, progress3Stars, progress4Stars, progress5Stars, reviewLayout,
          reviewLeftLayout, reviewRightLayout, rightArch, binding_starsLayout, storeReview,
          text1Stars, text2Stars, text3Stars, text4Stars, text5Stars);
    }
    // Reached only by break; the resource name of the last assigned id goes into the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
