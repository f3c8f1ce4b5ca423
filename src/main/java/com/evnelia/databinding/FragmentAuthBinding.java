/*
 * Holds the two required views of fragment_auth, a FrameLayout container and a TabLayout, under a
 * LinearLayout root. inflate always inflates detached and then, if asked, adds the root to the
 * parent before calling bind. bind looks up authContainer and then tabLayout, and throws an
 * exception naming the first missing id.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.tabs.TabLayout;
import com.evnelia.R;

public final class FragmentAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout authContainer;

  @NonNull
  public final TabLayout tabLayout;

  private FragmentAuthBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout authContainer,
      @NonNull TabLayout tabLayout) {
    this.rootView = rootView;
    this.authContainer = authContainer;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps the returned view as the layout root, which bind
    // needs to cast to LinearLayout.
    View root = inflater.inflate(R.layout.fragment_auth, parent, false);
    if (attachToParent) {
      // parent must be non-null here, since attachToParent was passed as true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the exception, while a full match returns from
    // inside it.
    missingId: {
      id = R.id.auth_container;
      // The search covers the root's descendants but not the root itself.
      FrameLayout authContainer = ViewBindings.findChildViewById(rootView, id);
      if (authContainer == null) {
        break missingId;
      }

      id = R.id.tab_layout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new FragmentAuthBinding((LinearLayout) rootView, authContainer, tabLayout);
    }
    // The exception message carries the fully qualified resource name of whichever id the block
    // stopped at.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
