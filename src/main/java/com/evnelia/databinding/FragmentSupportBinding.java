/*
 * Holds the views of fragment_support, an ImageView and three TextViews, under a LinearLayout
 * root. inflate creates the tree detached, optionally adds it to the parent, and passes the root
 * to bind. bind fetches icBack, lnCallSupport, lnEmailSupport and lnLiveChat in that order and
 * throws an exception naming the first id it cannot find.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.R;

public final class FragmentSupportBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * icBack is an ImageView, so a fragment can attach a click listener that calls
   * BaseFragment.navigateUp.
   */
  @NonNull
  public final ImageView icBack;

  @NonNull
  public final TextView lnCallSupport;

  @NonNull
  public final TextView lnEmailSupport;

  @NonNull
  public final TextView lnLiveChat;

  /**
   * Private, so only bind creates instances, after every lookup has succeeded.
   */
  private FragmentSupportBinding(@NonNull LinearLayout rootView, @NonNull ImageView icBack,
      @NonNull TextView lnCallSupport, @NonNull TextView lnEmailSupport,
      @NonNull TextView lnLiveChat) {
    this.rootView = rootView;
    this.icBack = icBack;
    this.lnCallSupport = lnCallSupport;
    this.lnEmailSupport = lnEmailSupport;
    this.lnLiveChat = lnLiveChat;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout's own root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_support, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSupportBinding bind(@NonNull View rootView) {
    // id holds the lookup in progress, so the exception can name the view that was missing.
    int id;
    // A null lookup breaks out of this block to the exception, while success returns from inside
    // it.
    missingId: {
      id = R.id.ic_back;
      // findChildViewById searches the root's descendants, not the root, and returns null when the
      // id is absent.
      ImageView icBack = ViewBindings.findChildViewById(rootView, id);
      if (icBack == null) {
        break missingId;
      }

      id = R.id.ln_call_support;
      TextView lnCallSupport = ViewBindings.findChildViewById(rootView, id);
      if (lnCallSupport == null) {
        break missingId;
      }

      id = R.id.ln_email_support;
      TextView lnEmailSupport = ViewBindings.findChildViewById(rootView, id);
      if (lnEmailSupport == null) {
        break missingId;
      }

      id = R.id.ln_live_chat;
      TextView lnLiveChat = ViewBindings.findChildViewById(rootView, id);
      if (lnLiveChat == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new FragmentSupportBinding((LinearLayout) rootView, icBack, lnCallSupport,
          lnEmailSupport, lnLiveChat);
    }
    // The message carries the fully qualified resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
