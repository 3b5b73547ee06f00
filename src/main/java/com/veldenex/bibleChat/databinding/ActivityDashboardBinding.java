/*
 * Binds layout activity_dashboard to typed fields. inflate inflates the layout and passes its root
 * to bind, which looks up the bottom navigation view, the image button and the fragment container
 * among the root's descendants, then stores them with the root. A missing child makes bind throw
 * NullPointerException naming that child's resource. A root that is not a ConstraintLayout makes
 * the cast in bind throw ClassCastException.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.veldenex.bibleChat.R;

public final class ActivityDashboardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BottomNavigationView bottomNavigation;

  @NonNull
  public final ImageButton chatGuideButton;

  @NonNull
  public final FragmentContainerView navHostFragmentActivityDashboard;

  private ActivityDashboardBinding(@NonNull ConstraintLayout rootView,
      @NonNull BottomNavigationView bottomNavigation, @NonNull ImageButton chatGuideButton,
      @NonNull FragmentContainerView navHostFragmentActivityDashboard) {
    this.rootView = rootView;
    this.bottomNavigation = bottomNavigation;
    this.chatGuideButton = chatGuideButton;
    this.navHostFragmentActivityDashboard = navHostFragmentActivityDashboard;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from one and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDashboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching the view but still lets it derive layout
    // params from parent; attaching is done just below when asked.
    View root = inflater.inflate(R.layout.activity_dashboard, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, or this call throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDashboardBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.bottomNavigation;
      // The lookup casts to the declared type, so a view of another class at this id throws
      // ClassCastException here.
      BottomNavigationView bottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigation == null) {
        break missingId;
      }

      id = R.id.chatGuideButton;
      ImageButton chatGuideButton = ViewBindings.findChildViewById(rootView, id);
      if (chatGuideButton == null) {
        break missingId;
      }

      id = R.id.nav_host_fragment_activity_dashboard;
      FragmentContainerView navHostFragmentActivityDashboard = ViewBindings.findChildViewById(rootView, id);
      if (navHostFragmentActivityDashboard == null) {
        break missingId;
      }

      return new ActivityDashboardBinding((ConstraintLayout) rootView, bottomNavigation,
          chatGuideButton, navHostFragmentActivityDashboard);
    }
    // getResourceName gives the full name; for example, a missing button yields
    // package:id/chatGuideButton.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
