/*
 * Gives typed access to the views of one chat message row, a LinearLayout holding the message
 * text, like and dislike image buttons, copy and share cards and two inner layouts. inflate builds
 * the row from R.layout.view_chat_message and hands it to bind, and bind can also be used on a row
 * that already exists. bind finds all seven children before it creates an instance, so no public
 * field is ever null. The fields are final, so a binding stays tied to the views it was bound to,
 * and a newly inflated row needs its own bind call.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.google.android.material.card.MaterialCardView;

public final class ViewChatMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout chatExtraOptionsContainer;

  @NonNull
  public final MaterialCardView copyBtn;

  @NonNull
  public final ImageButton dislikeBtn;

  @NonNull
  public final ImageButton likeBtn;

  @NonNull
  public final LinearLayout messageContainerLayout;

  @NonNull
  public final MaterialCardView shareBtn;

  @NonNull
  public final TextView textView;

  private ViewChatMessageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout chatExtraOptionsContainer, @NonNull MaterialCardView copyBtn,
      @NonNull ImageButton dislikeBtn, @NonNull ImageButton likeBtn,
      @NonNull LinearLayout messageContainerLayout, @NonNull MaterialCardView shareBtn,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.chatExtraOptionsContainer = chatExtraOptionsContainer;
    this.copyBtn = copyBtn;
    this.dislikeBtn = dislikeBtn;
    this.likeBtn = likeBtn;
    this.messageContainerLayout = messageContainerLayout;
    this.shareBtn = shareBtn;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewChatMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent, so the row is neither attached nor given a
    // parent's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewChatMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false here and is handled below by addView, so the row is attached at most
    // once. A true attachToParent with a null parent calls addView on null.
    View root = inflater.inflate(R.layout.view_chat_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewChatMessageBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id still in "id" for the error below.
    int id;
    missingId: {
      // The lookups run in this fixed order, and the first absent id is the one reported. For
      // example, if copyBtn and textView are both missing, the message names copyBtn.
      id = R.id.chatExtraOptionsContainer;
      LinearLayout chatExtraOptionsContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatExtraOptionsContainer == null) {
        break missingId;
      }

      id = R.id.copyBtn;
      // findChildViewById takes its return type from this variable, so a view with this id of
      // another class throws ClassCastException at this line rather than reaching the null check.
      MaterialCardView copyBtn = ViewBindings.findChildViewById(rootView, id);
      if (copyBtn == null) {
        break missingId;
      }

      id = R.id.dislikeBtn;
      ImageButton dislikeBtn = ViewBindings.findChildViewById(rootView, id);
      if (dislikeBtn == null) {
        break missingId;
      }

      id = R.id.likeBtn;
      ImageButton likeBtn = ViewBindings.findChildViewById(rootView, id);
      if (likeBtn == null) {
        break missingId;
      }

      id = R.id.messageContainerLayout;
      LinearLayout messageContainerLayout = ViewBindings.findChildViewById(rootView, id);
      if (messageContainerLayout == null) {
        break missingId;
      }

      id = R.id.shareBtn;
      MaterialCardView shareBtn = ViewBindings.findChildViewById(rootView, id);
      if (shareBtn == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a missing child is reported before a
      // root of the wrong type would be.
      return new ViewChatMessageBinding((LinearLayout) rootView, chatExtraOptionsContainer,
          copyBtn, dislikeBtn, likeBtn, messageContainerLayout, shareBtn, textView);
    }
    // Builds the error text from the id left by the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
