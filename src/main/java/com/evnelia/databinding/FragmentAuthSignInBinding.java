/*
 * Holds the views of fragment_auth_sign_in under a LinearLayout root. These are email and password
 * edit texts with their TextInputLayouts, a PasswordToggleView, a CardView login control with a
 * TextView bound beside it, a linear progress indicator and two further TextViews. bind fetches
 * each view by id in the order below, then either returns a binding holding all ten or throws an
 * exception naming the first one missing. Because fsiVisibility is typed as PasswordToggleView,
 * its setPasswordToggle can be given edtPassword to switch masking.
 */
package com.evnelia.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.evnelia.core.ui.PasswordToggleView;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.evnelia.R;

public final class FragmentAuthSignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names keep the id names, with underscores dropped and camel case applied, for
   * example au_tv_sign_up becomes auTvSignUp.
   */
  @NonNull
  public final TextView auTvSignUp;

  /**
   * The login control is bound as a CardView, so click handling goes on the card itself.
   * dlTitleButtonSignIn is a separate field.
   */
  @NonNull
  public final CardView btnLogin;

  @NonNull
  public final TextView dlTitleButtonSignIn;

  /**
   * edtEmail and textInputEmail are distinct references. Text is read from the edit text, while
   * errors and hints belong to the TextInputLayout.
   */
  @NonNull
  public final TextInputEditText edtEmail;

  @NonNull
  public final TextInputEditText edtPassword;

  /**
   * The layout must declare PasswordToggleView at this id, otherwise the lookup in bind fails with
   * ClassCastException.
   */
  @NonNull
  public final PasswordToggleView fsiVisibility;

  @NonNull
  public final LinearProgressIndicator linearProgress;

  @NonNull
  public final TextInputLayout textInputEmail;

  @NonNull
  public final TextInputLayout textInputPassword;

  @NonNull
  public final TextView tvForgotPass;

  /**
   * Private, so instances exist only after bind has found every required view.
   */
  private FragmentAuthSignInBinding(@NonNull LinearLayout rootView, @NonNull TextView auTvSignUp,
      @NonNull CardView btnLogin, @NonNull TextView dlTitleButtonSignIn,
      @NonNull TextInputEditText edtEmail, @NonNull TextInputEditText edtPassword,
      @NonNull PasswordToggleView fsiVisibility, @NonNull LinearProgressIndicator linearProgress,
      @NonNull TextInputLayout textInputEmail, @NonNull TextInputLayout textInputPassword,
      @NonNull TextView tvForgotPass) {
    this.rootView = rootView;
    this.auTvSignUp = auTvSignUp;
    this.btnLogin = btnLogin;
    this.dlTitleButtonSignIn = dlTitleButtonSignIn;
    this.edtEmail = edtEmail;
    this.edtPassword = edtPassword;
    this.fsiVisibility = fsiVisibility;
    this.linearProgress = linearProgress;
    this.textInputEmail = textInputEmail;
    this.textInputPassword = textInputPassword;
    this.tvForgotPass = tvForgotPass;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAuthSignInBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAuthSignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached keeps the returned view as the layout's own root, which bind casts to
    // LinearLayout.
    View root = inflater.inflate(R.layout.fragment_auth_sign_in, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAuthSignInBinding bind(@NonNull View rootView) {
    // id records the lookup in progress, so the exception below can name the view that was
    // missing.
    int id;
    // Any null result breaks out of this labelled block to the exception. Only a full set of views
    // reaches the return at its end.
    missingId: {
      id = R.id.au_tv_sign_up;
      // The search covers descendants of the root but not the root itself, and returns null when
      // no view carries this id.
      TextView auTvSignUp = ViewBindings.findChildViewById(rootView, id);
      if (auTvSignUp == null) {
        break missingId;
      }

      id = R.id.btn_login;
      CardView btnLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnLogin == null) {
        break missingId;
      }

      id = R.id.dl_title_button_sign_in;
      TextView dlTitleButtonSignIn = ViewBindings.findChildViewById(rootView, id);
      if (dlTitleButtonSignIn == null) {
        break missingId;
      }

      id = R.id.edt_email;
      TextInputEditText edtEmail = ViewBindings.findChildViewById(rootView, id);
      if (edtEmail == null) {
        break missingId;
      }

      id = R.id.edt_password;
      TextInputEditText edtPassword = ViewBindings.findChildViewById(rootView, id);
      if (edtPassword == null) {
        break missingId;
      }

      id = R.id.fsi_visibility;
      // A view at this id that is not a PasswordToggleView fails here with ClassCastException
      // rather than with the missing-id exception.
      PasswordToggleView fsiVisibility = ViewBindings.findChildViewById(rootView, id);
      if (fsiVisibility == null) {
        break missingId;
      }

      id = R.id.linear_progress;
      // Lookups keep this fixed order, so with several ids missing, only the earliest in this
      // order is reported.
      LinearProgressIndicator linearProgress = ViewBindings.findChildViewById(rootView, id);
      if (linearProgress == null) {
        break missingId;
      }

      id = R.id.text_input_email;
      TextInputLayout textInputEmail = ViewBindings.findChildViewById(rootView, id);
      if (textInputEmail == null) {
        break missingId;
      }

      id = R.id.text_input_password;
      TextInputLayout textInputPassword = ViewBindings.findChildViewById(rootView, id);
      if (textInputPassword == null) {
        break missingId;
      }

      id = R.id.tv_forgot_pass;
      TextView tvForgotPass = ViewBindings.findChildViewById(rootView, id);
      if (tvForgotPass == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException.
      return new FragmentAuthSignInBinding((LinearLayout) rootView, auTvSignUp, btnLogin,
          dlTitleButtonSignIn, edtEmail, edtPassword, fsiVisibility, linearProgress,
          textInputEmail, textInputPassword, tvForgotPass);
    }
    // getResourceName converts the failing int id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here guarantees that a returned binding never contains a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
