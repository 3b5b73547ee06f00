/*
 * Gives the Bible study screen typed access to sixteen views of fragment_bible_study, among them
 * two RecyclerViews, a progress bar, a nested scroll view, a ComposeView and the app's
 * AppButtonView. An inflate overload builds the tree and passes it to bind, or a caller can run
 * bind on a tree it already holds. bind looks the views up by id in a fixed order and either
 * returns a holder with every field set or throws, so no field is null after construction.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.veldenex.bibleChat.utils.view.AppButtonView;
import com.google.android.material.card.MaterialCardView;

public final class FragmentBibleStudyBinding implements ViewBinding {
  /**
   * The top view handed to bind, kept private and reached only through getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final TextView calendarDays;

  @NonNull
  public final MaterialCardView cardLayout;

  @NonNull
  public final TextView content;

  @NonNull
  public final RecyclerView daysRV;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ComposeView notificationComposable;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView progressRV;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppButtonView startStudyButton;

  @NonNull
  public final TextView studyDayTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final LinearLayout topContainer;

  @NonNull
  public final TextView users;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentBibleStudyBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull TextView calendarDays,
      @NonNull MaterialCardView cardLayout, @NonNull TextView content, @NonNull RecyclerView daysRV,
      @NonNull ImageView imageView, @NonNull ComposeView notificationComposable,
      @NonNull ProgressBar progressBar, @NonNull RecyclerView progressRV,
      @NonNull TextView progressText, @NonNull NestedScrollView scrollView,
      @NonNull AppButtonView startStudyButton, @NonNull TextView studyDayTitle,
      @NonNull TextView title, @NonNull LinearLayout topContainer, @NonNull TextView users) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.calendarDays = calendarDays;
    this.cardLayout = cardLayout;
    this.content = content;
    this.daysRV = daysRV;
    this.imageView = imageView;
    this.notificationComposable = notificationComposable;
    this.progressBar = progressBar;
    this.progressRV = progressRV;
    this.progressText = progressText;
    this.scrollView = scrollView;
    this.startStudyButton = startStudyButton;
    this.studyDayTitle = studyDayTitle;
    this.title = title;
    this.topContainer = topContainer;
    this.users = users;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBibleStudyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout params from, so the layout_*
    // attributes on the root element are not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBibleStudyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here. The parent only supplies layout params, and the optional
    // addView does the attaching, so the bound root is the inflated layout itself and not the
    // parent.
    View root = inflater.inflate(R.layout.fragment_bible_study, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBibleStudyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labeled block lets every failed lookup share one error path. id is written before each
    // lookup, so when a break leaves the block, id still holds the id that was not found.
    missingId: {
      id = R.id.bottomContainer;
      // findChildViewById searches the descendants of rootView for the id and yields null when
      // none matches, which sends control to the error path.
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.calendarDays;
      TextView calendarDays = ViewBindings.findChildViewById(rootView, id);
      if (calendarDays == null) {
        break missingId;
      }

      // The field name is the camel-case form of the snake-case id card_layout; the same holds for
      // notification_composable below.
      id = R.id.card_layout;
      MaterialCardView cardLayout = ViewBindings.findChildViewById(rootView, id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.content;
      TextView content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.daysRV;
      RecyclerView daysRV = ViewBindings.findChildViewById(rootView, id);
      if (daysRV == null) {
        break missingId;
      }

      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.notification_composable;
      ComposeView notificationComposable = ViewBindings.findChildViewById(rootView, id);
      if (notificationComposable == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.progressRV;
      RecyclerView progressRV = ViewBindings.findChildViewById(rootView, id);
      if (progressRV == null) {
        break missingId;
      }

      id = R.id.progressText;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.startStudyButton;
      // The lookup is generic, so a view with this id that is not an AppButtonView throws
      // ClassCastException at this assignment rather than returning null.
      AppButtonView startStudyButton = ViewBindings.findChildViewById(rootView, id);
      if (startStudyButton == null) {
        break missingId;
      }

      id = R.id.studyDayTitle;
      TextView studyDayTitle = ViewBindings.findChildViewById(rootView, id);
      if (studyDayTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.topContainer;
      LinearLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      id = R.id.users;
      TextView users = ViewBindings.findChildViewById(rootView, id);
      if (users == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeed. The cast throws ClassCastException if the
      // root is not a ConstraintLayout.
      return new FragmentBibleStudyBinding((ConstraintLayout) rootView, bottomContainer,
          calendarDays, cardLayout, content, daysRV, imageView, notificationComposable,
          progressBar, progressRV, progressText, scrollView, startStudyButton, studyDayTitle, title,
          topContainer, users);
    }
    // getResourceName turns the int id into its full resource name. For example, if only title is
    // missing, the thirteen views found before it are dropped and the message ends with title's
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
