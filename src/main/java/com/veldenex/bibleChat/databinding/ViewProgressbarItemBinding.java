/*
 * Binds one progress item, a ConstraintLayout root holding a ProgressBar, a progress text view and
 * a title. inflate creates it from R.layout.view_progressbar_item and passes it to bind. bind
 * looks up the three children in order and returns a binding only when all of them exist. It
 * throws NullPointerException naming the first child it cannot find.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class ViewProgressbarItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView title;

  private ViewProgressbarItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull TextView progressText, @NonNull TextView title) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.progressText = progressText;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewProgressbarItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewProgressbarItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params, while the branch below decides about attaching.
    // That branch needs a non-null parent when the flag is true.
    View root = inflater.inflate(R.layout.view_progressbar_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewProgressbarItemBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still in "id" for the error below.
    int id;
    missingId: {
      // The first missing id in this order is reported. With progressText and title both missing,
      // the error names progressText.
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root cast comes after every lookup, so a missing child is reported before a wrong root
      // type.
      return new ViewProgressbarItemBinding((ConstraintLayout) rootView, progressBar, progressText,
          title);
    }
    // Maps the failing id to its resource name for the error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
