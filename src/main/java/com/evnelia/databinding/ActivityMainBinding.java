/*
 * Holds typed references to the views of the activity_main layout, whose root is a DrawerLayout.
 * inflate builds the view tree and passes its root to bind. bind looks up every required child by
 * id and either returns a binding holding all of them or throws an exception naming the first id
 * it could not find. BaseActivity subclasses can return one of these from inflateViewBinding and
 * use its root as the content view.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.navigation.NavigationView;
import com.evnelia.R;

/**
 * Every field is final and set once by the private constructor, so a binding can only be obtained
 * through bind or inflate.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final TextView exitApp;

  /**
   * layoutLoggedOut and mainLoggedIn are separate containers, and this class does not decide which
   * one is visible.
   */
  @NonNull
  public final LinearLayout layoutLoggedOut;

  @NonNull
  public final LinearLayout mainLoggedIn;

  @NonNull
  public final TextView navChangeLanguage;

  /**
   * navChangeLanguage, navOrderNow and navPrivacyTerms each have a second TextView bound under a
   * _log id, so the two copies must be updated separately.
   */
  @NonNull
  public final TextView navChangeLanguageLog;

  @NonNull
  public final TextView navCreateAccount;

  @NonNull
  public final TextView navDeleteAccount;

  @NonNull
  public final TextView navDeliveryAddresses;

  @NonNull
  public final TextView navLogIn;

  @NonNull
  public final TextView navMarketingPreferences;

  @NonNull
  public final TextView navOrderNow;

  @NonNull
  public final TextView navOrderNowLog;

  @NonNull
  public final TextView navPreviousOrders;

  @NonNull
  public final TextView navPrivacyTerms;

  @NonNull
  public final TextView navPrivacyTermsLog;

  @NonNull
  public final TextView navSupport;

  @NonNull
  public final TextView navUpdatePassword;

  @NonNull
  public final TextView navUserProfile;

  /**
   * The NavigationView is looked up like any other child. Views inside it are still found directly
   * from the root, because the search covers all descendants.
   */
  @NonNull
  public final NavigationView navView;

  @NonNull
  public final TextView tvMail;

  @NonNull
  public final TextView tvName;

  /**
   * Private, so only bind creates instances, and only after every lookup has succeeded.
   */
  private ActivityMainBinding(@NonNull DrawerLayout rootView, @NonNull DrawerLayout drawerLayout,
      @NonNull TextView exitApp, @NonNull LinearLayout layoutLoggedOut,
      @NonNull LinearLayout mainLoggedIn, @NonNull TextView navChangeLanguage,
      @NonNull TextView navChangeLanguageLog, @NonNull TextView navCreateAccount,
      @NonNull TextView navDeleteAccount, @NonNull TextView navDeliveryAddresses,
      @NonNull TextView navLogIn, @NonNull TextView navMarketingPreferences,
      @NonNull TextView navOrderNow, @NonNull TextView navOrderNowLog,
      @NonNull TextView navPreviousOrders, @NonNull TextView navPrivacyTerms,
      @NonNull TextView navPrivacyTermsLog, @NonNull TextView navSupport,
      @NonNull TextView navUpdatePassword, @NonNull TextView navUserProfile,
      @NonNull NavigationView navView, @NonNull TextView tvMail, @NonNull TextView tvName) {
    this.rootView = rootView;
    this.drawerLayout = drawerLayout;
    this.exitApp = exitApp;
    this.layoutLoggedOut = layoutLoggedOut;
    this.mainLoggedIn = mainLoggedIn;
    this.navChangeLanguage = navChangeLanguage;
    this.navChangeLanguageLog = navChangeLanguageLog;
    this.navCreateAccount = navCreateAccount;
    this.navDeleteAccount = navDeleteAccount;
    this.navDeliveryAddresses = navDeliveryAddresses;
    this.navLogIn = navLogIn;
    this.navMarketingPreferences = navMarketingPreferences;
    this.navOrderNow = navOrderNow;
    this.navOrderNowLog = navOrderNowLog;
    this.navPreviousOrders = navPreviousOrders;
    this.navPrivacyTerms = navPrivacyTerms;
    this.navPrivacyTermsLog = navPrivacyTermsLog;
    this.navSupport = navSupport;
    this.navUpdatePassword = navUpdatePassword;
    this.navUserProfile = navUserProfile;
    this.navView = navView;
    this.tvMail = tvMail;
    this.tvName = tvName;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, layout params on the root element are not resolved against a container, and
    // the root is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated with attachToParent false and added afterwards. This way bind
    // receives the layout's own root rather than the parent, which inflating with attach true
    // would return.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so after a break the exception names the view that was
    // missing.
    int id;
    // Any failed lookup breaks out of this labelled block straight to the exception. A run where
    // every lookup succeeds never falls through, because the block ends in a return.
    missingId: {
      id = R.id.exit_app;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when no view has this id.
      TextView exitApp = ViewBindings.findChildViewById(rootView, id);
      if (exitApp == null) {
        break missingId;
      }

      id = R.id.layout_logged_out;
      LinearLayout layoutLoggedOut = ViewBindings.findChildViewById(rootView, id);
      if (layoutLoggedOut == null) {
        break missingId;
      }

      id = R.id.main_logged_in;
      LinearLayout mainLoggedIn = ViewBindings.findChildViewById(rootView, id);
      if (mainLoggedIn == null) {
        break missingId;
      }

      id = R.id.nav_change_language;
      TextView navChangeLanguage = ViewBindings.findChildViewById(rootView, id);
      if (navChangeLanguage == null) {
        break missingId;
      }

      id = R.id.nav_change_language_log;
      TextView navChangeLanguageLog = ViewBindings.findChildViewById(rootView, id);
      if (navChangeLanguageLog == null) {
        break missingId;
      }

      id = R.id.nav_create_account;
      TextView navCreateAccount = ViewBindings.findChildViewById(rootView, id);
      if (navCreateAccount == null) {
        break missingId;
      }

      // The lookups run in a fixed order. If several ids are missing, only the first in this order
      // is reported, and fixing it may reveal the next one.
      id = R.id.nav_delete_account;
      TextView navDeleteAccount = ViewBindings.findChildViewById(rootView, id);
      if (navDeleteAccount == null) {
        break missingId;
      }

      id = R.id.nav_delivery_addresses;
      TextView navDeliveryAddresses = ViewBindings.findChildViewById(rootView, id);
      if (navDeliveryAddresses == null) {
        break missingId;
      }

      id = R.id.nav_log_in;
      TextView navLogIn = ViewBindings.findChildViewById(rootView, id);
      if (navLogIn == null) {
        break missingId;
      }

      id = R.id.nav_marketing_preferences;
      TextView navMarketingPreferences = ViewBindings.findChildViewById(rootView, id);
      if (navMarketingPreferences == null) {
        break missingId;
      }

      id = R.id.nav_order_now;
      TextView navOrderNow = ViewBindings.findChildViewById(rootView, id);
      if (navOrderNow == null) {
        break missingId;
      }

      id = R.id.nav_order_now_log;
      TextView navOrderNowLog = ViewBindings.findChildViewById(rootView, id);
      if (navOrderNowLog == null) {
        break missingId;
      }

      id = R.id.nav_previous_orders;
      TextView navPreviousOrders = ViewBindings.findChildViewById(rootView, id);
      if (navPreviousOrders == null) {
        break missingId;
      }

      id = R.id.nav_privacy_terms;
      TextView navPrivacyTerms = ViewBindings.findChildViewById(rootView, id);
      if (navPrivacyTerms == null) {
        break missingId;
      }

      id = R.id.nav_privacy_terms_log;
      TextView navPrivacyTermsLog = ViewBindings.findChildViewById(rootView, id);
      if (navPrivacyTermsLog == null) {
        break missingId;
      }

      id = R.id.nav_support;
      TextView navSupport = ViewBindings.findChildViewById(rootView, id);
      if (navSupport == null) {
        break missingId;
      }

      id = R.id.nav_update_password;
      TextView navUpdatePassword = ViewBindings.findChildViewById(rootView, id);
      if (navUpdatePassword == null) {
        break missingId;
      }

      id = R.id.nav_user_profile;
      TextView navUserProfile = ViewBindings.findChildViewById(rootView, id);
      if (navUserProfile == null) {
        break missingId;
      }

      id = R.id.nav_view;
      // A view that exists under this id but has another class fails at this assignment with
      // ClassCastException, not with the missing-id exception.
      NavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tv_mail;
      TextView tvMail = ViewBindings.findChildViewById(rootView, id);
      if (tvMail == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      // The root itself serves as the drawer. A root of any other type fails here with
      // ClassCastException.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;
      return new ActivityMainBinding((DrawerLayout) rootView, drawerLayout, exitApp,
          layoutLoggedOut, mainLoggedIn, navChangeLanguage, navChangeLanguageLog, navCreateAccount,
          navDeleteAccount, navDeliveryAddresses, navLogIn, navMarketingPreferences, navOrderNow,
          navOrderNowLog, navPreviousOrders, navPrivacyTerms, navPrivacyTermsLog, navSupport,
          navUpdatePassword, navUserProfile, navView, tvMail, tvName);
    }
    // getResourceName returns the fully qualified name of the id that failed, so the message shows
    // which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Because this throws, a returned binding never holds a null field, which matches the NonNull
    // annotations.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
