/*
 * Holds the five_stars layout, whose root LinearLayout is its only bound view, so bind does no
 * child lookups and only checks and casts the root.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.veldenex.bibleChat.R;

public final class FiveStarsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FiveStarsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FiveStarsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FiveStarsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching lets it supply layout params, and addView
    // attaches only when asked.
    View root = inflater.inflate(R.layout.five_stars, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FiveStarsBinding bind(@NonNull View rootView) {
    // A null root is rejected with the message "rootView". A root that is not a LinearLayout fails
    // the cast below instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FiveStarsBinding((LinearLayout) rootView);
  }
}
