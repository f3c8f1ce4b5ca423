/*
 * Connects a payment-screen layout to code by inflating or taking its root view and looking up 21
 * child views by resource ID. Static inflate creates the view tree and passes it to bind, which
 * finds each child in a fixed order and calls the private constructor only once every child is
 * present. A missing child stops the lookup and throws an exception that names the first absent
 * ID. Callers then reach the views through the public final fields and the layout root through
 * getRoot; an instance holds only view references and has no other state.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.evnelia.R;

public final class FragmentCardBookStripeBinding implements ViewBinding {
  /**
   * Layout root, held privately and exposed only through getRoot; bind casts the view it receives
   * to RelativeLayout before storing it here.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Like every public field below, this is assigned once in the constructor and is never null,
   * because bind builds an instance only after all 21 lookups succeed.
   */
  @NonNull
  public final RelativeLayout apButtonPay;

  @NonNull
  public final CardView btnAddCard;

  @NonNull
  public final CardView btnPayNow;

  @NonNull
  public final CircularProgressIndicator circularProgress;

  @NonNull
  public final CardView cvTryAgain;

  @NonNull
  public final ImageView icPowered;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout lnDuplicateIdempotencykey;

  @NonNull
  public final RelativeLayout lnErrorMessage;

  @NonNull
  public final RelativeLayout payContainer;

  @NonNull
  public final TextView pfEditToolbar;

  @NonNull
  public final ImageView pfPaymentImage;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final MaterialToolbar toolBar;

  @NonNull
  public final TextView tvErrorMessage;

  @NonNull
  public final TextView tvProcessNewOrder;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleDuplicate;

  @NonNull
  public final TextView tvTitlePay;

  @NonNull
  public final TextView tvTryAgain;

  @NonNull
  public final TextView tvViewLastOrder;

  /**
   * Private, so bind is the only way to get an instance; that keeps the non-null promise on every
   * field.
   */
  private FragmentCardBookStripeBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout apButtonPay, @NonNull CardView btnAddCard,
      @NonNull CardView btnPayNow, @NonNull CircularProgressIndicator circularProgress,
      @NonNull CardView cvTryAgain, @NonNull ImageView icPowered, @NonNull ImageView ivBack,
      @NonNull LinearLayout lnDuplicateIdempotencykey, @NonNull RelativeLayout lnErrorMessage,
      @NonNull RelativeLayout payContainer, @NonNull TextView pfEditToolbar,
      @NonNull ImageView pfPaymentImage, @NonNull RecyclerView recyclerView,
      @NonNull MaterialToolbar toolBar, @NonNull TextView tvErrorMessage,
      @NonNull TextView tvProcessNewOrder, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleDuplicate, @NonNull TextView tvTitlePay,
      @NonNull TextView tvTryAgain, @NonNull TextView tvViewLastOrder) {
    this.rootView = rootView;
    this.apButtonPay = apButtonPay;
    this.btnAddCard = btnAddCard;
    this.btnPayNow = btnPayNow;
    this.circularProgress = circularProgress;
    this.cvTryAgain = cvTryAgain;
    this.icPowered = icPowered;
    this.ivBack = ivBack;
    this.lnDuplicateIdempotencykey = lnDuplicateIdempotencykey;
    this.lnErrorMessage = lnErrorMessage;
    this.payContainer = payContainer;
    this.pfEditToolbar = pfEditToolbar;
    this.pfPaymentImage = pfPaymentImage;
    this.recyclerView = recyclerView;
    this.toolBar = toolBar;
    this.tvErrorMessage = tvErrorMessage;
    this.tvProcessNewOrder = tvProcessNewOrder;
    this.tvTitle = tvTitle;
    this.tvTitleDuplicate = tvTitleDuplicate;
    this.tvTitlePay = tvTitlePay;
    this.tvTryAgain = tvTryAgain;
    this.tvViewLastOrder = tvViewLastOrder;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout parameters from, so
   * the root's layout_ attributes are not turned into LayoutParams until something adds the view
   * to a parent.
   */
  @NonNull
  public static FragmentCardBookStripeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCardBookStripeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToParent false even when the caller asked to attach; with true, inflate
    // would return the parent rather than the new root, and bind must receive the layout's own
    // root.
    View root = inflater.inflate(R.layout.fragment_card_book_stripe, parent, false);
    // Attaching is done by hand after inflating. When attachToParent is true the parent must not
    // be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate overloads end here, so an inflated layout missing a required view fails the
    // same way as a direct bind call.
    return bind(root);
  }

  @NonNull
  public static FragmentCardBookStripeBinding bind(@NonNull View rootView) {
    // Each required child view is looked up in turn; the first missing one ends in the exception below.
    int id;
    // Labelled block: each failed lookup breaks out to the throw after the block, and only a
    // complete set of views reaches the return inside it.
    missingId: {
      // id is set before each lookup, so after a break it still holds the ID that was not found;
      // this is what the error message reports.
      id = R.id.ap_button_pay;
      RelativeLayout apButtonPay = ViewBindings.findChildViewById(rootView, id);
      if (apButtonPay == null) {
        break missingId;
      }

      id = R.id.btn_add_card;
      CardView btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.btn_pay_now;
      CardView btnPayNow = ViewBindings.findChildViewById(rootView, id);
      if (btnPayNow == null) {
        break missingId;
      }

      id = R.id.circular_progress;
      CircularProgressIndicator circularProgress = ViewBindings.findChildViewById(rootView, id);
      if (circularProgress == null) {
        break missingId;
      }

      id = R.id.cv_try_again;
      CardView cvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (cvTryAgain == null) {
        break missingId;
      }

      id = R.id.ic_powered;
      ImageView icPowered = ViewBindings.findChildViewById(rootView, id);
      if (icPowered == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ln_duplicate_idempotencykey;
      LinearLayout lnDuplicateIdempotencykey = ViewBindings.findChildViewById(rootView, id);
      if (lnDuplicateIdempotencykey == null) {
        break missingId;
      }

      id = R.id.ln_error_message;
      RelativeLayout lnErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (lnErrorMessage == null) {
        break missingId;
      }

      // The order of lookups decides which ID is reported when several are missing. If only
      // tool_bar and tv_try_again were absent, the first 13 lookups pass, id becomes
      // R.id.tool_bar, the block exits, and tv_try_again is never checked.
      id = R.id.payContainer;
      RelativeLayout payContainer = ViewBindings.findChildViewById(rootView, id);
      if (payContainer == null) {
        break missingId;
      }

      id = R.id.pf_edit_toolbar;
      TextView pfEditToolbar = ViewBindings.findChildViewById(rootView, id);
      if (pfEditToolbar == null) {
        break missingId;
      }

      id = R.id.pf_payment_image;
      ImageView pfPaymentImage = ViewBindings.findChildViewById(rootView, id);
      if (pfPaymentImage == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      // The declared type of each local sets the type findChildViewById returns. A view with this
      // ID but a different class would fail the implicit cast with ClassCastException, not the
      // missing-view exception.
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tool_bar;
      MaterialToolbar toolBar = ViewBindings.findChildViewById(rootView, id);
      if (toolBar == null) {
        break missingId;
      }

      id = R.id.tv_error_message;
      TextView tvErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorMessage == null) {
        break missingId;
      }

      id = R.id.tv_process_new_order;
      TextView tvProcessNewOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvProcessNewOrder == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_duplicate;
      TextView tvTitleDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (tvTitleDuplicate == null) {
        break missingId;
      }

      id = R.id.tv_title_pay;
      TextView tvTitlePay = ViewBindings.findChildViewById(rootView, id);
      if (tvTitlePay == null) {
        break missingId;
      }

      id = R.id.tv_try_again;
      TextView tvTryAgain = ViewBindings.findChildViewById(rootView, id);
      if (tvTryAgain == null) {
        break missingId;
      }

      id = R.id.tv_view_last_order;
      TextView tvViewLastOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvViewLastOrder == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view passed to bind is not a RelativeLayout;
      // that check happens only after every child lookup has succeeded.
      return new FragmentCardBookStripeBinding((RelativeLayout) rootView, apButtonPay, btnAddCard,
          btnPayNow, circularProgress, cvTryAgain, icPowered, ivBack, lnDuplicateIdempotencykey,
          lnErrorMessage, payContainer, pfEditToolbar, pfPaymentImage, recyclerView, toolBar,
          tvErrorMessage, tvProcessNewOrder, tvTitle, tvTitleDuplicate, tvTitlePay, tvTryAgain,
          tvViewLastOrder);
    }
    // Reached only through a break. getResourceName throws Resources.NotFoundException if the ID
    // is not in the view's resources, and that exception would replace the intended message.
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives the full resource name, so the message reads like "Missing required
    // view with ID: com.evnelia:id/tv_title".
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
