/*
 * Gives typed access to the item_progress_bullet_point layout: inflate expands it and hands the
 * root to bind, which finds seven views by ID, checking each in order, and wraps them with the
 * ConstraintLayout root in an immutable instance. The first absent view ends the checks, and its
 * resource name goes into a NullPointerException, so a binding is returned only when every view
 * exists.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class ItemProgressBulletPointBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkMark;

  /**
   * Two nested LinearLayouts are held here and in progressBullet; both are descendants of the
   * root, never the root itself.
   */
  @NonNull
  public final LinearLayout nextBtnContainer;

  @NonNull
  public final LinearLayout progressBullet;

  /**
   * Typed only as View, so any view class under this ID is accepted.
   */
  @NonNull
  public final View progressLineBottom;

  @NonNull
  public final View progressLineTop;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  private ItemProgressBulletPointBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView checkMark, @NonNull LinearLayout nextBtnContainer,
      @NonNull LinearLayout progressBullet, @NonNull View progressLineBottom,
      @NonNull View progressLineTop, @NonNull TextView subtitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.checkMark = checkMark;
    this.nextBtnContainer = nextBtnContainer;
    this.progressBullet = progressBullet;
    this.progressLineBottom = progressLineBottom;
    this.progressLineTop = progressLineTop;
    this.subtitle = subtitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProgressBulletPointBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProgressBulletPointBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only provides LayoutParams; attachToParent true adds the view afterwards and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_progress_bullet_point, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProgressBulletPointBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.checkMark;
      // Only the root's descendants are searched, and a root that is not a ViewGroup makes every
      // lookup return null.
      ImageView checkMark = ViewBindings.findChildViewById(rootView, id);
      if (checkMark == null) {
        break missingId;
      }

      id = R.id.nextBtnContainer;
      LinearLayout nextBtnContainer = ViewBindings.findChildViewById(rootView, id);
      if (nextBtnContainer == null) {
        break missingId;
      }

      id = R.id.progressBullet;
      LinearLayout progressBullet = ViewBindings.findChildViewById(rootView, id);
      if (progressBullet == null) {
        break missingId;
      }

      id = R.id.progressLineBottom;
      View progressLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (progressLineBottom == null) {
        break missingId;
      }

      id = R.id.progressLineTop;
      View progressLineTop = ViewBindings.findChildViewById(rootView, id);
      if (progressLineTop == null) {
        break missingId;
      }

      // R.id.subtitle and R.id.title are also used by item_bible_selection; the search stays
      // within this root's subtree, so the two layouts do not mix.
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

      // The cast throws if the root is not a ConstraintLayout.
      return new ItemProgressBulletPointBinding((ConstraintLayout) rootView, checkMark,
          nextBtnContainer, progressBullet, progressLineBottom, progressLineTop, subtitle, title);
    }
    // For example, if progressLineTop and title are both absent, id is R.id.progressLineTop here,
    // since checks stop at the first failure.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
