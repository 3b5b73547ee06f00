/*
 * Binds one review card, a MaterialCardView root holding a ConstraintLayout container, review and
 * title text views, and an included star layout. inflate creates it from R.layout.view_review and
 * passes it to bind. bind looks up each child in order and wraps the star layout's view in a
 * nested FiveStarsBinding. A ViewReviewBinding is created only when every lookup succeeds.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewReviewBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView review;

  /**
   * A nested binding rather than a view; its root is the view found under R.id.reviewLayout.
   */
  @NonNull
  public final FiveStarsBinding reviewLayout;

  @NonNull
  public final TextView title;

  private ViewReviewBinding(@NonNull MaterialCardView rootView,
      @NonNull ConstraintLayout container, @NonNull TextView review,
      @NonNull FiveStarsBinding reviewLayout, @NonNull TextView title) {
    this.rootView = rootView;
    this.container = container;
    this.review = review;
    this.reviewLayout = reviewLayout;
    this.title = title;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReviewBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller places the card.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching and leaves that to the branch below, which needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReviewBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still in "id" for the error below.
    int id;
    missingId: {
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.review;
      TextView review = ViewBindings.findChildViewById(rootView, id);
      if (review == null) {
        break missingId;
      }

      id = R.id.reviewLayout;
      // Looked up as a plain View because it is only handed to FiveStarsBinding.bind, which is
      // called with a View.
      View reviewLayout = ViewBindings.findChildViewById(rootView, id);
      if (reviewLayout == null) {
        break missingId;
      }
      // This call is not guarded, so any exception from FiveStarsBinding.bind leaves this method
      // directly. That happens before title is checked, so a problem in the star layout surfaces
      // ahead of a missing title.
      FiveStarsBinding binding_reviewLayout = FiveStarsBinding.bind(reviewLayout);

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only after all lookups and the nested bind have succeeded.
      return new ViewReviewBinding((MaterialCardView) rootView, container, review,
          binding_reviewLayout, title);
    }
    // Resolves the id of the first missing child to its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
