/*
 * Binds a single-TextView suggestion chip whose root is a LinearLayout. inflate creates it from
 * R.layout.view_chat_suggestion and passes it to bind. bind requires the textView child and
 * creates the binding only once that child is found.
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

public final class ViewChatSuggestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Private, so bind is the only place an instance is created.
   */
  private ViewChatSuggestionBinding(@NonNull LinearLayout rootView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatSuggestionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatSuggestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, and attaching happens only in the branch below. That
    // branch requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_chat_suggestion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatSuggestionBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still in "id" for the error below.
    int id;
    missingId: {
      // The only required child; when it is absent, the id is left for the error message.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only here, after the child check, so a missing textView is reported
      // before a root that is not a LinearLayout.
      return new ViewChatSuggestionBinding((LinearLayout) rootView, textView);
    }
    // Turns the failing id into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
