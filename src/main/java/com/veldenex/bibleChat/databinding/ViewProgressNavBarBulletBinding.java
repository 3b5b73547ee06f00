/*
 * Binds one progress bullet, a ConstraintLayout root holding a center circle layout, an icon, a
 * progress bar and a title. inflate creates it from R.layout.view_progress_nav_bar_bullet and then
 * calls bind. bind looks up four children and takes a fifth reference, container, from the root
 * itself. An instance exists only when every lookup succeeds.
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

public final class ViewProgressNavBarBulletBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout centerCircleLayout;

  /**
   * The same object as the root; bind casts the root instead of searching for a child, so this
   * always equals getRoot.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView title;

  private ViewProgressNavBarBulletBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout centerCircleLayout, @NonNull ConstraintLayout container,
      @NonNull ImageView icon, @NonNull ProgressBar progressBar, @NonNull TextView title) {
    this.rootView = rootView;
    this.centerCircleLayout = centerCircleLayout;
    this.container = container;
    this.icon = icon;
    this.progressBar = progressBar;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressNavBarBulletBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the bullet unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressNavBarBulletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here, and the branch below does the attaching. That branch needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_progress_nav_bar_bullet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressNavBarBulletBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still in "id" for the error below.
    int id;
    missingId: {
      // This lookup runs before the root cast below, so a missing centerCircleLayout is reported
      // as NullPointerException even when the root is not a ConstraintLayout.
      id = R.id.centerCircleLayout;
      LinearLayout centerCircleLayout = ViewBindings.findChildViewById(rootView, id);
      if (centerCircleLayout == null) {
        break missingId;
      }

      // There is no lookup here, so this step can fail only with ClassCastException, never through
      // the missing-id path. The id variable still holds the centerCircleLayout id, but that value
      // is reached only on a later break.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Last check; a missing title is reported only if every earlier child was found.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // Casts the root a second time; it passes because the cast above already succeeded on the
      // same object.
      return new ViewProgressNavBarBulletBinding((ConstraintLayout) rootView, centerCircleLayout,
          container, icon, progressBar, title);
    }
    // Converts the failing id into its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
