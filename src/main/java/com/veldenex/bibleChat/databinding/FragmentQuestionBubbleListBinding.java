/*
 * Wraps R.layout.fragment_question_bubble_list, a NestedScrollView root holding a title TextView
 * and a RecyclerView. Both children are exposed as final fields. Both inflate overloads build the
 * tree and pass it to bind, which looks up the two children by id before the private constructor
 * runs. A returned binding therefore never has a null child. If a child is absent, bind throws a
 * NullPointerException whose message carries that child's resource name.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class FragmentQuestionBubbleListBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextView questionTitle;

  @NonNull
  public final RecyclerView questionsList;

  private FragmentQuestionBubbleListBinding(@NonNull NestedScrollView rootView,
      @NonNull TextView questionTitle, @NonNull RecyclerView questionsList) {
    this.rootView = rootView;
    this.questionTitle = questionTitle;
    this.questionsList = questionsList;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentQuestionBubbleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentQuestionBubbleListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, so layout parameters fit parent while bind
    // receives the layout root rather than parent.
    View root = inflater.inflate(R.layout.fragment_question_bubble_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentQuestionBubbleListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // The title is checked before the list, so when both are missing the message names
    // questionTitle, for example com.veldenex.bibleChat:id/questionTitle.
    missingId: {
      id = R.id.questionTitle;
      TextView questionTitle = ViewBindings.findChildViewById(rootView, id);
      if (questionTitle == null) {
        break missingId;
      }

      id = R.id.questionsList;
      RecyclerView questionsList = ViewBindings.findChildViewById(rootView, id);
      if (questionsList == null) {
        break missingId;
      }

      // The cast assumes the root element is a NestedScrollView and throws ClassCastException
      // otherwise.
      return new FragmentQuestionBubbleListBinding((NestedScrollView) rootView, questionTitle,
          questionsList);
    }
    // Runs only after a break, with id left at the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
