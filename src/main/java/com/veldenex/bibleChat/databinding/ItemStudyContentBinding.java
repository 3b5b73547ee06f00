/*
 * Binds layout item_study_content: a LinearLayout root holding a button and two text views,
 * exposed as askQuestionsButton, content and title. Both inflate overloads end in bind, which
 * looks the three up in that order and throws NullPointerException at the first absent one. All
 * fields are final and set once by the private constructor.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class ItemStudyContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button askQuestionsButton;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView title;

  private ItemStudyContentBinding(@NonNull LinearLayout rootView,
      @NonNull Button askQuestionsButton,
      @NonNull TextView content,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.askQuestionsButton = askQuestionsButton;
    this.content = content;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemStudyContentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemStudyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false lets the inflater use parent only for layout params; attaching is done just below when
    // asked.
    View root = inflater.inflate(R.layout.item_study_content, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent makes this call throw NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemStudyContentBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.askQuestionsButton;
      // The lookup casts to Button, so a view of another class at this id throws
      // ClassCastException.
      Button askQuestionsButton = ViewBindings.findChildViewById(rootView, id);
      if (askQuestionsButton == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // A root that is not a LinearLayout makes this cast throw ClassCastException.
      return new ItemStudyContentBinding((LinearLayout) rootView, askQuestionsButton, content, title);
    }
    // If content is absent, title is never looked up and the message names content, for example
    // package:id/content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
