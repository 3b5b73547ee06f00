/*
 * Binds the fragment_home layout into one object with typed fields for its text views, its Compose
 * host, three RecyclerViews and a nested binding for an included sub-layout. The inflate overloads
 * pass the inflated tree to bind. bind looks up each view in a fixed order, builds the nested
 * binding as soon as its container is found, and either returns a full holder or throws for the
 * first id it cannot find. The root LinearLayout stays private and is reached through getRoot.
 */
package com.veldenex.bibleChat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.veldenex.bibleChat.R;

public final class FragmentHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatTokens;

  /**
   * Unlike the other fields, this holds a binding rather than a View, so the included layout's own
   * children are reached through dailyVerseLayout's fields.
   */
  @NonNull
  public final ViewChatDevotionalBinding dailyVerseLayout;

  @NonNull
  public final TextView howdyText;

  @NonNull
  public final ComposeView profileBtn;

  @NonNull
  public final RecyclerView quickActionsAsk;

  @NonNull
  public final RecyclerView quickActionsCreate;

  @NonNull
  public final RecyclerView quickActionsDiscover;

  @NonNull
  public final TextView titleAsk;

  @NonNull
  public final TextView titleDiscover;

  /**
   * Private, so a FragmentHomeBinding exists only once bind has resolved all nine children. The
   * argument order must match the order bind passes them in.
   */
  private FragmentHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView chatTokens,
      @NonNull ViewChatDevotionalBinding dailyVerseLayout, @NonNull TextView howdyText,
      @NonNull ComposeView profileBtn, @NonNull RecyclerView quickActionsAsk,
      @NonNull RecyclerView quickActionsCreate, @NonNull RecyclerView quickActionsDiscover,
      @NonNull TextView titleAsk, @NonNull TextView titleDiscover) {
    this.rootView = rootView;
    this.chatTokens = chatTokens;
    this.dailyVerseLayout = dailyVerseLayout;
    this.howdyText = howdyText;
    this.profileBtn = profileBtn;
    this.quickActionsAsk = quickActionsAsk;
    this.quickActionsCreate = quickActionsCreate;
    this.quickActionsDiscover = quickActionsDiscover;
    this.titleAsk = titleAsk;
    this.titleDiscover = titleDiscover;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument overload with a null parent and no attaching. The returned root
    // has no parent until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater. With attachToParent true and a
    // null parent, the addView call fails.
    View root = inflater.inflate(R.layout.fragment_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeBinding bind(@NonNull View rootView) {
    // Each lookup that finds nothing breaks out with its id for the error message.
    int id;
    missingId: {
      id = R.id.chatTokens;
      TextView chatTokens = ViewBindings.findChildViewById(rootView, id);
      if (chatTokens == null) {
        break missingId;
      }

      id = R.id.dailyVerseLayout;
      // The container is looked up as a plain View because its typed children live in the nested
      // binding, not in this class.
      View dailyVerseLayout = ViewBindings.findChildViewById(rootView, id);
      if (dailyVerseLayout == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups. Its checks on the included layout
      // therefore happen even if a later id, such as titleDiscover, turns out to be absent.
      ViewChatDevotionalBinding binding_dailyVerseLayout = ViewChatDevotionalBinding.bind(dailyVerseLayout);

      id = R.id.howdyText;
      TextView howdyText = ViewBindings.findChildViewById(rootView, id);
      if (howdyText == null) {
        break missingId;
      }

      id = R.id.profileBtn;
      ComposeView profileBtn = ViewBindings.findChildViewById(rootView, id);
      if (profileBtn == null) {
        break missingId;
      }

      id = R.id.quickActionsAsk;
      RecyclerView quickActionsAsk = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsAsk == null) {
        break missingId;
      }

      id = R.id.quickActionsCreate;
      RecyclerView quickActionsCreate = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsCreate == null) {
        break missingId;
      }

      id = R.id.quickActionsDiscover;
      RecyclerView quickActionsDiscover = ViewBindings.findChildViewById(rootView, id);
      if (quickActionsDiscover == null) {
        break missingId;
      }

      id = R.id.titleAsk;
      TextView titleAsk = ViewBindings.findChildViewById(rootView, id);
      if (titleAsk == null) {
        break missingId;
      }

      id = R.id.titleDiscover;
      TextView titleDiscover = ViewBindings.findChildViewById(rootView, id);
      if (titleDiscover == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The cast expects the layout's root to be
      // a LinearLayout.
      return new FragmentHomeBinding((LinearLayout) rootView, chatTokens, binding_dailyVerseLayout,
          howdyText, profileBtn, quickActionsAsk, quickActionsCreate, quickActionsDiscover,
          titleAsk, titleDiscover);
    }
    // The id holds whichever lookup broke out last, so the message names the first absent view in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
