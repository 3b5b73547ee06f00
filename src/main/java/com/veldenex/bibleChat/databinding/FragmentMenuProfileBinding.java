/*
 * Gives typed access to the views in the fragment_menu_profile layout, whose root is a
 * NestedScrollView, so callers read fields instead of calling findViewById. inflate builds the
 * hierarchy from that layout and hands its root to bind. bind looks up each of the twenty-seven
 * required ids one after another and calls the private constructor only when all of them are
 * found. If one is missing, it throws with that view's resource name. Every reference is final and
 * set once, so a binding always points at the same views it was built with.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class FragmentMenuProfileBinding implements ViewBinding {
  /**
   * Root of the inflated layout. It is private and reached only through getRoot, which returns it
   * with its NestedScrollView type.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final Spinner ageRangeChoice;

  @NonNull
  public final TextView appVersionTV;

  @NonNull
  public final Spinner bibleChoice;

  @NonNull
  public final TextView bibleTextView;

  @NonNull
  public final EditText church;

  @NonNull
  public final TextView churchTxt;

  @NonNull
  public final TextView contactUs;

  @NonNull
  public final TextView deleteAccountBtn;

  @NonNull
  public final EditText denomination;

  @NonNull
  public final TextView denominationTxt;

  @NonNull
  public final EditText displayName;

  @NonNull
  public final EditText email;

  @NonNull
  public final TextView emailTxt;

  @NonNull
  public final TextView logOutBtn;

  /**
   * Typed only as View, so without a cast callers reach just generic View members such as
   * visibility or layout params.
   */
  @NonNull
  public final View logOutDivider;

  @NonNull
  public final TextView loginBtn;

  @NonNull
  public final View loginBtnSeparator;

  @NonNull
  public final TextView manageRemindersBtn;

  /**
   * Typed as ConstraintLayout rather than TextView like the other button fields, so callers get a
   * container and no text setters on it.
   */
  @NonNull
  public final ConstraintLayout membershipBtn;

  @NonNull
  public final TextView privacyBtn;

  /**
   * A ComposeView, so what it shows is supplied as Compose content set on this view, not through
   * TextView or ImageView setters.
   */
  @NonNull
  public final ComposeView profileImage;

  @NonNull
  public final TextView restoreBtn;

  @NonNull
  public final ComposeView spiritualGoal;

  @NonNull
  public final TextView subscriptionType;

  @NonNull
  public final TextView termsBtn;

  @NonNull
  public final TextView upgradeMembershipBtn;

  @NonNull
  public final TextView userId;

  /**
   * Private, so instances come only from bind, which has already checked that each argument was
   * found. The constructor does no checks of its own and just stores each reference.
   */
  private FragmentMenuProfileBinding(@NonNull NestedScrollView rootView,
      @NonNull Spinner ageRangeChoice, @NonNull TextView appVersionTV,
      @NonNull Spinner bibleChoice, @NonNull TextView bibleTextView, @NonNull EditText church,
      @NonNull TextView churchTxt, @NonNull TextView contactUs,
      @NonNull TextView deleteAccountBtn, @NonNull EditText denomination,
      @NonNull TextView denominationTxt, @NonNull EditText displayName, @NonNull EditText email,
      @NonNull TextView emailTxt, @NonNull TextView logOutBtn, @NonNull View logOutDivider,
      @NonNull TextView loginBtn, @NonNull View loginBtnSeparator,
      @NonNull TextView manageRemindersBtn, @NonNull ConstraintLayout membershipBtn,
      @NonNull TextView privacyBtn, @NonNull ComposeView profileImage,
      @NonNull TextView restoreBtn, @NonNull ComposeView spiritualGoal,
      @NonNull TextView subscriptionType, @NonNull TextView termsBtn,
      @NonNull TextView upgradeMembershipBtn, @NonNull TextView userId) {
    this.rootView = rootView;
    this.ageRangeChoice = ageRangeChoice;
    this.appVersionTV = appVersionTV;
    this.bibleChoice = bibleChoice;
    this.bibleTextView = bibleTextView;
    this.church = church;
    this.churchTxt = churchTxt;
    this.contactUs = contactUs;
    this.deleteAccountBtn = deleteAccountBtn;
    this.denomination = denomination;
    this.denominationTxt = denominationTxt;
    this.displayName = displayName;
    this.email = email;
    this.emailTxt = emailTxt;
    this.logOutBtn = logOutBtn;
    this.logOutDivider = logOutDivider;
    this.loginBtn = loginBtn;
    this.loginBtnSeparator = loginBtnSeparator;
    this.manageRemindersBtn = manageRemindersBtn;
    this.membershipBtn = membershipBtn;
    this.privacyBtn = privacyBtn;
    this.profileImage = profileImage;
    this.restoreBtn = restoreBtn;
    this.spiritualGoal = spiritualGoal;
    this.subscriptionType = subscriptionType;
    this.termsBtn = termsBtn;
    this.upgradeMembershipBtn = upgradeMembershipBtn;
    this.userId = userId;
  }

  /**
   * Narrows the ViewBinding return type to NestedScrollView, so callers can use scroll-view
   * methods without casting.
   */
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
  public static FragmentMenuProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attach set to false, so parent only supplies layout
    // parameters for the root. If the inflater attached it, it would return parent instead of the
    // layout root, and bind would then look up ids under the wrong view and cast the wrong root.
    @SuppressWarnings("UnnecessaryLocalVariable")
    View root = inflater.inflate(R.layout.fragment_menu_profile, parent, false);
    // The root is added before bind runs, so if bind throws for a missing view, the half-built
    // hierarchy is already inside parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Inflate a new view hierarchy from the specified xml resource.
   */
  @NonNull
  public static FragmentMenuProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout parameters from, so the root's XML
    // layout attributes are not applied until something adds it to a container.
    return inflate(inflater, null, false);
  }

  /**
   * Binds the given {@link View} to an instance of {@link FragmentMenuProfileBinding}.
   *
   * @throws NullPointerException if {@code rootView} is null or a required view is missing.
   */
  @NonNull
  public static FragmentMenuProfileBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id of the lookup
    // that failed.
    int id;
    // The block can end normally only through the return at its end. Any break skips the return
    // and falls through to the throw below, so the code after the block runs only when a view was
    // absent.
    missingId: {
      // Lookups run in field order and stop at the first null. If both ageRangeChoice and userId
      // were missing, only ageRangeChoice would be reported, and the remaining lookups would never
      // run.
      id = R.id.ageRangeChoice;
      // findChildViewById is generic and the cast to Spinner happens at this assignment. A view of
      // another class under this id throws ClassCastException here instead of taking the
      // missing-view path.
      Spinner ageRangeChoice = ViewBindings.findChildViewById(rootView, id);
      if (ageRangeChoice == null) {
        break missingId;
      }

      id = R.id.appVersionTV;
      TextView appVersionTV = ViewBindings.findChildViewById(rootView, id);
      if (appVersionTV == null) {
        break missingId;
      }

      id = R.id.bibleChoice;
      Spinner bibleChoice = ViewBindings.findChildViewById(rootView, id);
      if (bibleChoice == null) {
        break missingId;
      }

      id = R.id.bibleTextView;
      TextView bibleTextView = ViewBindings.findChildViewById(rootView, id);
      if (bibleTextView == null) {
        break missingId;
      }

      id = R.id.church;
      EditText church = ViewBindings.findChildViewById(rootView, id);
      if (church == null) {
        break missingId;
      }

      id = R.id.churchTxt;
      TextView churchTxt = ViewBindings.findChildViewById(rootView, id);
      if (churchTxt == null) {
        break missingId;
      }

      id = R.id.contactUs;
      TextView contactUs = ViewBindings.findChildViewById(rootView, id);
      if (contactUs == null) {
        break missingId;
      }

      id = R.id.deleteAccountBtn;
      TextView deleteAccountBtn = ViewBindings.findChildViewById(rootView, id);
      if (deleteAccountBtn == null) {
        break missingId;
      }

      id = R.id.denomination;
      EditText denomination = ViewBindings.findChildViewById(rootView, id);
      if (denomination == null) {
        break missingId;
      }

      id = R.id.denominationTxt;
      TextView denominationTxt = ViewBindings.findChildViewById(rootView, id);
      if (denominationTxt == null) {
        break missingId;
      }

      id = R.id.displayName;
      EditText displayName = ViewBindings.findChildViewById(rootView, id);
      if (displayName == null) {
        break missingId;
      }

      id = R.id.email;
      EditText email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.emailTxt;
      TextView emailTxt = ViewBindings.findChildViewById(rootView, id);
      if (emailTxt == null) {
        break missingId;
      }

      id = R.id.logOutBtn;
      TextView logOutBtn = ViewBindings.findChildViewById(rootView, id);
      if (logOutBtn == null) {
        break missingId;
      }

      id = R.id.logOutDivider;
      View logOutDivider = ViewBindings.findChildViewById(rootView, id);
      if (logOutDivider == null) {
        break missingId;
      }

      id = R.id.loginBtn;
      TextView loginBtn = ViewBindings.findChildViewById(rootView, id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginBtnSeparator;
      View loginBtnSeparator = ViewBindings.findChildViewById(rootView, id);
      if (loginBtnSeparator == null) {
        break missingId;
      }

      id = R.id.manageRemindersBtn;
      TextView manageRemindersBtn = ViewBindings.findChildViewById(rootView, id);
      if (manageRemindersBtn == null) {
        break missingId;
      }

      id = R.id.membershipBtn;
      ConstraintLayout membershipBtn = ViewBindings.findChildViewById(rootView, id);
      if (membershipBtn == null) {
        break missingId;
      }

      id = R.id.privacyBtn;
      TextView privacyBtn = ViewBindings.findChildViewById(rootView, id);
      if (privacyBtn == null) {
        break missingId;
      }

      id = R.id.profileImage;
      ComposeView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.restoreBtn;
      TextView restoreBtn = ViewBindings.findChildViewById(rootView, id);
      if (restoreBtn == null) {
        break missingId;
      }

      id = R.id.spiritualGoal;
      ComposeView spiritualGoal = ViewBindings.findChildViewById(rootView, id);
      if (spiritualGoal == null) {
        break missingId;
      }

      id = R.id.subscriptionType;
      TextView subscriptionType = ViewBindings.findChildViewById(rootView, id);
      if (subscriptionType == null) {
        break missingId;
      }

      id = R.id.termsBtn;
      TextView termsBtn = ViewBindings.findChildViewById(rootView, id);
      if (termsBtn == null) {
        break missingId;
      }

      id = R.id.upgradeMembershipBtn;
      TextView upgradeMembershipBtn = ViewBindings.findChildViewById(rootView, id);
      if (upgradeMembershipBtn == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = ViewBindings.findChildViewById(rootView, id);
      if (userId == null) {
        break missingId;
      }

      // The cast assumes the root passed in is a NestedScrollView. Any other root type throws
      // ClassCastException here, but only after every child lookup has succeeded.
      return new FragmentMenuProfileBinding((NestedScrollView) rootView, ageRangeChoice,
          appVersionTV, bibleChoice, bibleTextView, church, churchTxt, contactUs, deleteAccountBtn,
          denomination, denominationTxt, displayName, email, emailTxt, logOutBtn, logOutDivider,
          loginBtn, loginBtnSeparator, manageRemindersBtn, membershipBtn, privacyBtn, profileImage,
          restoreBtn, spiritualGoal, subscriptionType, termsBtn, upgradeMembershipBtn, userId);
    }
    // getResourceName turns the numeric id back into its package:type/entry name. For a missing
    // userId, the message would end in id/userId. If the id is not a known resource, this call
    // throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException even though nothing was dereferenced, so
    // callers see the same exception type as for other null failures and must read the message to
    // tell them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
