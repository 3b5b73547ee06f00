/*
 * Holds typed references to the card, image, title and users views of the small quick-action item
 * layout. Views come from one of the inflate overloads, which inflate quick_action_item_small and
 * delegate to bind. bind resolves the four children in declaration order and only then constructs
 * the immutable binding.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.google.android.material.card.MaterialCardView;

public final class QuickActionItemSmallBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialCardView cardLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView users;

  private QuickActionItemSmallBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialCardView cardLayout, @NonNull ImageView imageView, @NonNull TextView title,
      @NonNull TextView users) {
    this.rootView = rootView;
    this.cardLayout = cardLayout;
    this.imageView = imageView;
    this.title = title;
    this.users = users;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static QuickActionItemSmallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static QuickActionItemSmallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, so root is always the layout's own top view. A non-null
    // parent only contributes layout params unless attachToParent is true, in which case addView
    // runs and parent must not be null.
    View root = inflater.inflate(R.layout.quick_action_item_small, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static QuickActionItemSmallBinding bind(@NonNull View rootView) {
    int id;
    // On the first null lookup the labeled block is left with id still set to the failing ID. For
    // example, if imageView is absent, title and users are not searched and the message names
    // imageView.
    missingId: {
      id = R.id.card_layout;
      MaterialCardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.users;
      TextView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      return new QuickActionItemSmallBinding((ConstraintLayout) rootView, cardLayout, imageView,
          title, users);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
