/*
 * Binds the fragment_menu_bible layout into a holder with seventeen typed view fields: text views,
 * image buttons, two progress bars, two card containers, two nested ConstraintLayouts, a toolbar
 * and a RecyclerView. The inflate overloads create the tree and pass it to bind. bind resolves
 * each child in field order and either returns the holder or throws for the first id it cannot
 * find. Because every field is final and filled only after all lookups succeed, code holding an
 * instance can use any field without a null check.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;
import com.google.android.material.card.MaterialCardView;

public final class FragmentMenuBibleBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which is the view a caller installs on screen.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * audioProgress and loadingView are both ProgressBar fields but separate views with their own
   * ids, so each is looked up and checked on its own.
   */
  @NonNull
  public final ProgressBar audioProgress;

  @NonNull
  public final TextView bibleName;

  @NonNull
  public final MaterialCardView bibleNameContainer;

  @NonNull
  public final LinearLayout bibleNavigation;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final MaterialCardView bookNameContainer;

  @NonNull
  public final TextView currentTimeStamp;

  @NonNull
  public final ImageButton fontChangerBtn;

  @NonNull
  public final ProgressBar loadingView;

  /**
   * mediaControlsContainer and mediaLiveContainer are ConstraintLayouts nested inside the root
   * ConstraintLayout. Each is a distinct required child.
   */
  @NonNull
  public final ConstraintLayout mediaControlsContainer;

  @NonNull
  public final ConstraintLayout mediaLiveContainer;

  @NonNull
  public final ImageButton playBtn;

  @NonNull
  public final ImageButton skipBackBtn;

  @NonNull
  public final ImageButton skipNextBtn;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView totalMediaLength;

  @NonNull
  public final RecyclerView versesRV;

  /**
   * Private, so instances come only from bind. The long argument list is positional, so its order
   * must stay aligned with the call at the end of bind when views are added or removed.
   */
  private FragmentMenuBibleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar audioProgress, @NonNull TextView bibleName,
      @NonNull MaterialCardView bibleNameContainer, @NonNull LinearLayout bibleNavigation,
      @NonNull TextView bookName, @NonNull MaterialCardView bookNameContainer,
      @NonNull TextView currentTimeStamp, @NonNull ImageButton fontChangerBtn,
      @NonNull ProgressBar loadingView, @NonNull ConstraintLayout mediaControlsContainer,
      @NonNull ConstraintLayout mediaLiveContainer, @NonNull ImageButton playBtn,
      @NonNull ImageButton skipBackBtn, @NonNull ImageButton skipNextBtn, @NonNull Toolbar toolbar,
      @NonNull TextView totalMediaLength, @NonNull RecyclerView versesRV) {
    this.rootView = rootView;
    this.audioProgress = audioProgress;
    this.bibleName = bibleName;
    this.bibleNameContainer = bibleNameContainer;
    this.bibleNavigation = bibleNavigation;
    this.bookName = bookName;
    this.bookNameContainer = bookNameContainer;
    this.currentTimeStamp = currentTimeStamp;
    this.fontChangerBtn = fontChangerBtn;
    this.loadingView = loadingView;
    this.mediaControlsContainer = mediaControlsContainer;
    this.mediaLiveContainer = mediaLiveContainer;
    this.playBtn = playBtn;
    this.skipBackBtn = skipBackBtn;
    this.skipNextBtn = skipNextBtn;
    this.toolbar = toolbar;
    this.totalMediaLength = totalMediaLength;
    this.versesRV = versesRV;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMenuBibleBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the tree detached for the caller to
    // place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMenuBibleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while never letting the inflater attach lets the root take layout params
    // from the parent. The actual attaching is done by the addView below.
    View root = inflater.inflate(R.layout.fragment_menu_bible, parent, false);
    // With attachToParent true, the parent must be non-null, or this addView call fails.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMenuBibleBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id for the error message.
    int id;
    missingId: {
      // Lookups follow field order, and the first one that fails stops the rest. If both playBtn
      // and toolbar are absent, only playBtn is reported.
      id = R.id.audioProgress;
      ProgressBar audioProgress = ViewBindings.findChildViewById(rootView, id);
      if (audioProgress == null) {
        break missingId;
      }

      id = R.id.bibleName;
      TextView bibleName = ViewBindings.findChildViewById(rootView, id);
      if (bibleName == null) {
        break missingId;
      }

      id = R.id.bibleNameContainer;
      // findChildViewById returns the type of the variable it is assigned to, so a view with this
      // id that is not a MaterialCardView fails at this assignment.
      MaterialCardView bibleNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (bibleNameContainer == null) {
        break missingId;
      }

      id = R.id.bibleNavigation;
      LinearLayout bibleNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bibleNavigation == null) {
        break missingId;
      }

      id = R.id.bookName;
      TextView bookName = ViewBindings.findChildViewById(rootView, id);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.bookNameContainer;
      MaterialCardView bookNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (bookNameContainer == null) {
        break missingId;
      }

      id = R.id.currentTimeStamp;
      TextView currentTimeStamp = ViewBindings.findChildViewById(rootView, id);
      if (currentTimeStamp == null) {
        break missingId;
      }

      id = R.id.fontChangerBtn;
      ImageButton fontChangerBtn = ViewBindings.findChildViewById(rootView, id);
      if (fontChangerBtn == null) {
        break missingId;
      }

      id = R.id.loadingView;
      ProgressBar loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.mediaControlsContainer;
      ConstraintLayout mediaControlsContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaControlsContainer == null) {
        break missingId;
      }

      id = R.id.mediaLiveContainer;
      ConstraintLayout mediaLiveContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaLiveContainer == null) {
        break missingId;
      }

      id = R.id.playBtn;
      ImageButton playBtn = ViewBindings.findChildViewById(rootView, id);
      if (playBtn == null) {
        break missingId;
      }

      id = R.id.skipBackBtn;
      ImageButton skipBackBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipBackBtn == null) {
        break missingId;
      }

      id = R.id.skipNextBtn;
      ImageButton skipNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (skipNextBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // This Toolbar is the AppCompat widget, so the layout must use that class under this id for
      // the assignment to succeed.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.totalMediaLength;
      TextView totalMediaLength = ViewBindings.findChildViewById(rootView, id);
      if (totalMediaLength == null) {
        break missingId;
      }

      id = R.id.versesRV;
      // This is the last check. Passing it means all seventeen children were found, and control
      // reaches the return below.
      RecyclerView versesRV = ViewBindings.findChildViewById(rootView, id);
      if (versesRV == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a ConstraintLayout. A tree with another root type
      // fails here with a ClassCastException rather than the missing-view error.
      return new FragmentMenuBibleBinding((ConstraintLayout) rootView, audioProgress, bibleName,
          bibleNameContainer, bibleNavigation, bookName, bookNameContainer, currentTimeStamp,
          fontChangerBtn, loadingView, mediaControlsContainer, mediaLiveContainer, playBtn,
          skipBackBtn, skipNextBtn, toolbar, totalMediaLength, versesRV);
    }
    // Reached only through a break. The id holds the value set just before the failed lookup, and
    // getResourceName turns it into a readable package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as a NullPointerException, so callers see the same exception type for any absent
    // view, whichever of the seventeen lookups failed.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
