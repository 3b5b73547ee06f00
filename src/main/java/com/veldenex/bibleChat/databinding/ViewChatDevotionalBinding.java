/*
 * Wraps one devotional card, a MaterialCardView, and gives typed access to its title, verse text
 * views, verse layout and two text-view buttons. Both inflate overloads inflate
 * R.layout.view_chat_devotional and pass the result to bind, which can also be called on a card
 * inflated elsewhere. bind looks up every child once and builds an instance only when all are
 * present, so each public field is non-null from then on. The constructor is private, so bind is
 * the only way to get an instance.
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
import com.google.android.material.card.MaterialCardView;

public final class ViewChatDevotionalBinding implements ViewBinding {
  @NonNull
  private final MaterialCardView rootView;

  /**
   * The root card itself under a second name; bind takes it from the root instead of looking it
   * up, so it is the same object getRoot returns.
   */
  @NonNull
  public final MaterialCardView dailyVerseLayout;

  @NonNull
  public final TextView listenToDevotionalBtn;

  @NonNull
  public final TextView readDevotionalBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView verseAuthor;

  @NonNull
  public final LinearLayout verseLayout;

  @NonNull
  public final TextView verseText;

  private ViewChatDevotionalBinding(@NonNull MaterialCardView rootView,
      @NonNull MaterialCardView dailyVerseLayout, @NonNull TextView listenToDevotionalBtn,
      @NonNull TextView readDevotionalBtn, @NonNull TextView title, @NonNull TextView verseAuthor,
      @NonNull LinearLayout verseLayout, @NonNull TextView verseText) {
    this.rootView = rootView;
    this.dailyVerseLayout = dailyVerseLayout;
    this.listenToDevotionalBtn = listenToDevotionalBtn;
    this.readDevotionalBtn = readDevotionalBtn;
    this.title = title;
    this.verseAuthor = verseAuthor;
    this.verseLayout = verseLayout;
    this.verseText = verseText;
  }

  @Override
  @NonNull
  public MaterialCardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatDevotionalBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root gets no layout params from a parent and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatDevotionalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the parent supply layout params while
    // this method decides about attaching. When attachToParent is true, parent must be non-null,
    // or addView is called on null.
    View root = inflater.inflate(R.layout.view_chat_devotional, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatDevotionalBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still in "id" for the error below.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a MaterialCardView fails with
      // ClassCastException before any missing-child check.
      MaterialCardView dailyVerseLayout = (MaterialCardView) rootView;

      // Children are checked in this order and the first null stops the search. If both title and
      // verseText are absent, only title is named in the error.
      id = R.id.listenToDevotionalBtn;
      TextView listenToDevotionalBtn = ViewBindings.findChildViewById(rootView, id);
      if (listenToDevotionalBtn == null) {
        break missingId;
      }

      id = R.id.readDevotionalBtn;
      TextView readDevotionalBtn = ViewBindings.findChildViewById(rootView, id);
      if (readDevotionalBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.verseAuthor;
      TextView verseAuthor = ViewBindings.findChildViewById(rootView, id);
      if (verseAuthor == null) {
        break missingId;
      }

      id = R.id.verseLayout;
      LinearLayout verseLayout = ViewBindings.findChildViewById(rootView, id);
      if (verseLayout == null) {
        break missingId;
      }

      id = R.id.verseText;
      TextView verseText = ViewBindings.findChildViewById(rootView, id);
      if (verseText == null) {
        break missingId;
      }

      return new ViewChatDevotionalBinding((MaterialCardView) rootView, dailyVerseLayout,
          listenToDevotionalBtn, readDevotionalBtn, title, verseAuthor, verseLayout, verseText);
    }
    // getResourceName turns the numeric id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
