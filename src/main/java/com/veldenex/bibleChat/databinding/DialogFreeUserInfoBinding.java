/*
 * Holds the button and two text views of the dialog layout. The only inflate builds the layout
 * without a parent, and bind checks all three lookups together.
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

// ViewBinding of res/layout/dialog_free_user_info.xml (FreeAccountInfoDialog).
public final class DialogFreeUserInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button actionButton;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView timeLeft;

  private DialogFreeUserInfoBinding(@NonNull LinearLayout rootView, @NonNull Button actionButton,
      @NonNull TextView text, @NonNull TextView timeLeft) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.text = text;
    this.timeLeft = timeLeft;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFreeUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent-derived layout params and nothing is attached.
    return bind(inflater.inflate(R.layout.dialog_free_user_info, null, false));
  }

  @NonNull
  public static DialogFreeUserInfoBinding bind(@NonNull View rootView) {
    // Each lookup casts to its declared type, so a view of another class at that id throws here.
    Button actionButton = ViewBindings.findChildViewById(rootView, R.id.actionButton);
    TextView text = ViewBindings.findChildViewById(rootView, R.id.text);
    TextView timeLeft = ViewBindings.findChildViewById(rootView, R.id.timeLeft);
    // All three lookups run before this check, so one combined message covers any missing view
    // without naming which one.
    if (actionButton == null || text == null || timeLeft == null) {
      throw new NullPointerException("Missing required view in dialog_free_user_info");
    }
    // A root that is not a LinearLayout makes this cast throw ClassCastException.
    return new DialogFreeUserInfoBinding((LinearLayout) rootView, actionButton, text, timeLeft);
  }
}
