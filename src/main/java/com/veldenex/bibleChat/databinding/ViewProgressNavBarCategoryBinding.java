/*
 * Binds a horizontally scrolling category row whose root is a HorizontalScrollView holding four
 * ProgressNavBarBullet children found by id. inflate creates it from
 * R.layout.view_progress_nav_bar_category and passes it to bind. bind resolves the bullets in a
 * fixed order and creates the binding only when all four are present. Otherwise it throws
 * NullPointerException naming the first missing one.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.veldenex.bibleChat.utils.view.progressNavBar.ProgressNavBarBullet;

public final class ViewProgressNavBarCategoryBinding implements ViewBinding {
  @NonNull
  private final HorizontalScrollView rootView;

  @NonNull
  public final ProgressNavBarBullet firstBullet;

  @NonNull
  public final ProgressNavBarBullet secondBullet;

  /**
   * Found by its own id, just like the other three bullets.
   */
  @NonNull
  public final ProgressNavBarBullet spacerBullet;

  @NonNull
  public final ProgressNavBarBullet thirdBullet;

  private ViewProgressNavBarCategoryBinding(@NonNull HorizontalScrollView rootView,
      @NonNull ProgressNavBarBullet firstBullet, @NonNull ProgressNavBarBullet secondBullet,
      @NonNull ProgressNavBarBullet spacerBullet, @NonNull ProgressNavBarBullet thirdBullet) {
    this.rootView = rootView;
    this.firstBullet = firstBullet;
    this.secondBullet = secondBullet;
    this.spacerBullet = spacerBullet;
    this.thirdBullet = thirdBullet;
  }

  @Override
  @NonNull
  public HorizontalScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressNavBarCategoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the row is not attached and takes no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressNavBarCategoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the branch below rather than to the inflater, so a true attachToParent
    // with a null parent calls addView on null.
    View root = inflater.inflate(R.layout.view_progress_nav_bar_category, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressNavBarCategoryBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still in "id" for the error below.
    int id;
    missingId: {
      // Order of checks: first, second, spacer, third. With secondBullet and thirdBullet both
      // missing, the error names secondBullet.
      id = R.id.firstBullet;
      // The variable's type also requires this view to be a ProgressNavBarBullet. A view of
      // another class with this id throws ClassCastException at this line.
      ProgressNavBarBullet firstBullet = ViewBindings.findChildViewById(rootView, id);
      if (firstBullet == null) {
        break missingId;
      }

      id = R.id.secondBullet;
      ProgressNavBarBullet secondBullet = ViewBindings.findChildViewById(rootView, id);
      if (secondBullet == null) {
        break missingId;
      }

      id = R.id.spacerBullet;
      ProgressNavBarBullet spacerBullet = ViewBindings.findChildViewById(rootView, id);
      if (spacerBullet == null) {
        break missingId;
      }

      id = R.id.thirdBullet;
      ProgressNavBarBullet thirdBullet = ViewBindings.findChildViewById(rootView, id);
      if (thirdBullet == null) {
        break missingId;
      }

      // The root is cast to HorizontalScrollView only after all four bullets are found.
      return new ViewProgressNavBarCategoryBinding((HorizontalScrollView) rootView, firstBullet,
          secondBullet, spacerBullet, thirdBullet);
    }
    // Turns the id left by the failing lookup into a resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
