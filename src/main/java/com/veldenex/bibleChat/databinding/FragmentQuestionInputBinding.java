/*
 * Wraps R.layout.fragment_question_input, a FrameLayout root holding an EditText for the answer
 * and two TextViews, a title and a subtitle. All three are exposed as final fields. Both inflate
 * overloads build the tree and hand it to bind, which locates the three children by id in a fixed
 * order. Only after all are found does it call the private constructor, so fields are never null.
 * The first missing child raises a NullPointerException naming its resource.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class FragmentQuestionInputBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText answerField;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final TextView subtitle;

  private FragmentQuestionInputBinding(@NonNull FrameLayout rootView,
      @NonNull EditText answerField, @NonNull TextView questionTitle, @NonNull TextView subtitle) {
    this.rootView = rootView;
    this.answerField = answerField;
    this.questionTitle = questionTitle;
    this.subtitle = subtitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false gives the root layout parameters for parent but returns the
    // layout root itself for bind.
    View root = inflater.inflate(R.layout.fragment_question_input, parent, false);
    // A true flag requires a non-null parent, since addView is called on it unguarded.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Order matters for reporting: with answerField and subtitle both absent, the message names
    // answerField, as com.veldenex.bibleChat:id/answerField.
    missingId: {
      id = R.id.answerField;
      EditText answerField = ViewBindings.findChildViewById(rootView, id);
      if (answerField == null) {
        break missingId;
      }

      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; a root that is not a FrameLayout fails this
      // cast with ClassCastException.
      return new FragmentQuestionInputBinding((FrameLayout) rootView, answerField, questionTitle,
          subtitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
