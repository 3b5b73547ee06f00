/*
 * Wraps R.layout.fragment_paywall, whose root is a LinearLayout, and exposes no child fields; all
 * access goes through getRoot. Both inflate overloads end in bind. bind throws
 * NullPointerException for a null root and ClassCastException for a root that is not a
 * LinearLayout.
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

public final class FragmentPaywallBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private FragmentPaywallBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_paywall, parent, false);
    // Adding happens after inflation so the binding still wraps the layout root; a true flag with
    // a null parent throws at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new FragmentPaywallBinding((LinearLayout) rootView);
  }
}
