/*
 * Builds the navigation actions that leave the sign-in screen. The checkout action carries no
 * arguments, and the forgot-password action puts the typed email under "email" for the destination
 * to read.
 */
package com.evnelia.ui.auth

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import com.evnelia.R

class AuthFragmentDirections private constructor() {
  private data class ActionToForgotPassword(val email: String) : NavDirections {
    override fun getActionId(): Int = R.id.action_to_forgotPassword

    override fun getArguments(): Bundle = bundleOf("email" to email)
  }

  companion object {
    fun actionToCheckoutFragment(): NavDirections =
        ActionOnlyNavDirections(R.id.action_to_checkoutFragment)

    fun actionToForgotPassword(email: String): NavDirections = ActionToForgotPassword(email)
  }
}
