package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.veldenex.bibleChat.utils.view.TextMessageView;

/**
 * Exposes the two TextMessageView children of fragment_onboarding_chat_animation. Its root must be
 * a NestedScrollView.
 */
public final class FragmentOnboardingChatAnimationBinding implements ViewBinding {
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final TextMessageView answer;

  @NonNull
  public final TextMessageView message;

  private FragmentOnboardingChatAnimationBinding(@NonNull NestedScrollView rootView,
      @NonNull TextMessageView answer, @NonNull TextMessageView message) {
    this.rootView = rootView;
    this.answer = answer;
    this.message = message;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource. Throws
   * {@link NullPointerException} if {@code attachToParent} is true and {@code parent} is null.
   */
  @NonNull
  public static FragmentOnboardingChatAnimationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so bind gets the layout root. Passing true would return the
    // parent and make the cast in bind fail.
    @SuppressWarnings("UnnecessaryLocalVariable")
    View root = inflater.inflate(R.layout.fragment_onboarding_chat_animation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static FragmentOnboardingChatAnimationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds the given {@link View} to an instance of {@link
   * FragmentOnboardingChatAnimationBinding}.
   *
   * @throws NullPointerException if {@code rootView} is null or a required view is missing.
   */
  @NonNull
  public static FragmentOnboardingChatAnimationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The field type is TextMessageView. If the layout uses another class for this id, the
      // assignment throws ClassCastException rather than the missing-view error.
      id = R.id.answer;
      TextMessageView answer = ViewBindings.findChildViewById(rootView, id);
      if (answer == null) {
        break missingId;
      }

      id = R.id.message;
      TextMessageView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Throws ClassCastException unless the given view is a NestedScrollView.
      return new FragmentOnboardingChatAnimationBinding((NestedScrollView) rootView, answer, message
      );
    }
    // Reached only through a break, naming the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
