/*
 * Gives the chat screen typed access to seven views of fragment_chat: three ImageButtons, two
 * RecyclerViews, an EditText and an inner ConstraintLayout. An inflate overload builds the tree
 * and passes it to bind, or bind runs on a tree the caller already has. bind resolves the ids in a
 * fixed order and either returns a holder with all seven fields set or throws with the first
 * missing id.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class FragmentChatBinding implements ViewBinding {
  /**
   * The top view given to bind, reachable only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageButton addQuestionsBtn;

  /**
   * A nested layout found by id, separate from the private rootView even though both are
   * ConstraintLayouts.
   */
  @NonNull
  public final ConstraintLayout chatLayout;

  @NonNull
  public final RecyclerView chatMessages;

  @NonNull
  public final ImageButton promptRecommendationBtn;

  @NonNull
  public final ImageButton sendMessageBtn;

  @NonNull
  public final RecyclerView suggestions;

  @NonNull
  public final EditText userText;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private FragmentChatBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageButton addQuestionsBtn, @NonNull ConstraintLayout chatLayout,
      @NonNull RecyclerView chatMessages, @NonNull ImageButton promptRecommendationBtn,
      @NonNull ImageButton sendMessageBtn, @NonNull RecyclerView suggestions,
      @NonNull EditText userText) {
    this.rootView = rootView;
    this.addQuestionsBtn = addQuestionsBtn;
    this.chatLayout = chatLayout;
    this.chatMessages = chatMessages;
    this.promptRecommendationBtn = promptRecommendationBtn;
    this.sendMessageBtn = sendMessageBtn;
    this.suggestions = suggestions;
    this.userText = userText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false. The parent only provides layout params, and the addView below does
    // any attaching.
    View root = inflater.inflate(R.layout.fragment_chat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChatBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so a break leaves the first missing id in it. If
    // sendMessageBtn is absent, the four views found before it are discarded and id holds
    // R.id.sendMessageBtn.
    missingId: {
      id = R.id.addQuestionsBtn;
      // findChildViewById searches rootView's descendants. A view with this id of another class
      // throws ClassCastException here rather than yielding null.
      ImageButton addQuestionsBtn = ViewBindings.findChildViewById(rootView, id);
      if (addQuestionsBtn == null) {
        break missingId;
      }

      id = R.id.chatLayout;
      ConstraintLayout chatLayout = ViewBindings.findChildViewById(rootView, id);
      if (chatLayout == null) {
        break missingId;
      }

      id = R.id.chatMessages;
      RecyclerView chatMessages = ViewBindings.findChildViewById(rootView, id);
      if (chatMessages == null) {
        break missingId;
      }

      id = R.id.promptRecommendationBtn;
      ImageButton promptRecommendationBtn = ViewBindings.findChildViewById(rootView, id);
      if (promptRecommendationBtn == null) {
        break missingId;
      }

      id = R.id.sendMessageBtn;
      ImageButton sendMessageBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendMessageBtn == null) {
        break missingId;
      }

      id = R.id.suggestions;
      RecyclerView suggestions = ViewBindings.findChildViewById(rootView, id);
      if (suggestions == null) {
        break missingId;
      }

      id = R.id.userText;
      EditText userText = ViewBindings.findChildViewById(rootView, id);
      if (userText == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentChatBinding((ConstraintLayout) rootView, addQuestionsBtn, chatLayout,
          chatMessages, promptRecommendationBtn, sendMessageBtn, suggestions, userText);
    }
    // getResourceName turns the stored int id into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
