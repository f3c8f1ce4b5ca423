/*
 * Runs the sign-in tab end to end: it opens the tab from the drawer or a navigation action,
 * validates the form, signs in against the backend, and checks where the app goes and what it
 * reports.
 */
package com.evnelia

import android.net.ConnectivityManager
import android.text.method.PasswordTransformationMethod
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.navigation.findNavController
import com.evnelia.databinding.FragmentAuthSignInBinding
import com.evnelia.models.Branch
import com.evnelia.ui.auth.AuthFragment
import com.evnelia.ui.auth.SignInFragment
import com.evnelia.ui.main.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class SignInTest : AppTest() {
    private lateinit var activity: MainActivity
    /**
     * A getter, so each use finds the form of the current SignInFragment, whose view is new after
     * navigating back.
     */
    private val form get() = signIn().viewBinding
    /**
     * The sign-in form is the AuthFragment child tagged tab0.
     */
    private fun signIn() = (activity.current as AuthFragment).childFragmentManager.findFragmentByTag("tab0") as SignInFragment
    private fun toast() = ShadowToast.getTextOfLatestToast()

    /**
     * Opens the form through the drawer's Log in item by default. Tests can pass a navigation
     * action instead.
     */
    private fun open(go: (MainActivity) -> Any = { it.viewBinding.navLogIn.performClick() }): FragmentAuthSignInBinding {
        activity = launch()
        go(activity)
        idle()
        return form
    }

    private fun FragmentAuthSignInBinding.submit(email: String, password: String) {
        edtEmail.setText(email)
        edtPassword.setText(password)
        btnLogin.performClick()
        // idle() lets the click's work on the main looper finish before the checks run.
        idle()
    }

    @Test
    fun rememberedCredentialsArePrefilled() {
        prefs.isRemember = true
        prefs.userNameRemember = "ann@example.com"
        prefs.passwordRemember = "secret"
        val form = open()
        assertEquals("ann@example.com", form.edtEmail.text.toString())
        assertEquals("secret", form.edtPassword.text.toString())
        // The email field must use the email input variation.
        assertTrue(form.edtEmail.inputType and EditorInfo.TYPE_TEXT_VARIATION_EMAIL_ADDRESS != 0)
    }

    @Test
    fun validationRefusesInOrderAndTypingClearsTheError() {
        val form = open()
        // Pressing Done on the password with both fields empty puts the combined message on the
        // email field.
        form.edtPassword.onEditorAction(EditorInfo.IME_ACTION_DONE)
        idle()
        assertEquals(app.getString(R.string.emailandpassword_required), form.textInputEmail.error)
        // The checks run in order: an empty email, then the email format, then an empty password.
        // Each one stops the login.
        form.submit("", "secret")
        assertEquals(app.getString(R.string.email2_required), form.textInputEmail.error)
        form.submit("ann", "secret")
        assertEquals(app.getString(R.string.emailValid_required), form.textInputEmail.error)
        form.submit("ann@example.com", "")
        assertEquals(app.getString(R.string.password_required), form.textInputPassword.error)
        assertEquals(View.INVISIBLE, form.fsiVisibility.visibility)
        // While the password error shows, the eye icon is hidden. Typing clears both errors and
        // brings the icon back.
        form.edtPassword.setText("s")
        assertFalse(form.textInputPassword.isErrorEnabled)
        assertFalse(form.textInputEmail.isErrorEnabled)
        assertEquals(View.VISIBLE, form.fsiVisibility.visibility)
        // None of the refused attempts started a login.
        assertNull(signIn().viewModel.login.value)
    }

    @Test
    fun noConnectionShowsTheToastAndDoesNotLogIn() {
        // With no active network, CheckInternet reports false, so the login is refused with a
        // toast.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        open().submit("ann@example.com", "secret")
        assertEquals(app.getString(R.string.no_internet), toast())
        assertNull(signIn().viewModel.login.value)
    }

    @Test
    fun wrongCredentialsShowTheToastAndEnableTheButton() {
        backend.addCustomer(customer, "secret")
        val form = open()
        form.submit("ann@example.com", "wrong")
        waitFor { toast() == app.getString(R.string.wrong_email_pass) }
        // A failed login re-enables the button and restores its title.
        assertTrue(form.btnLogin.isEnabled)
        assertEquals(app.getString(R.string.auth_sign_in), form.dlTitleButtonSignIn.text.toString())
        assertNull(prefs.customer)
    }

    @Test
    fun rightCredentialsSignInReportAndGoBack() {
        backend.addCustomer(customer, "secret")
        useCompany(cleverTap)
        // Because the prompt flag is already set, signing in should turn on the customer's push
        // setting on the backend.
        prefs.nativeInAppMessagePushPrompt = true
        open().submit("ann@example.com", "secret")
        waitFor { activity.current !is AuthFragment }
        assertEquals(R.id.homeMapFragment, activity.findNavController(R.id.nav_host_fragment).currentDestination!!.id)
        assertEquals("Ann Lee", activity.viewBinding.tvName.text.toString())
        waitFor { backend.customers["ann@example.com"]!!.receivePushNotification }
        // Firebase Analytics must log the login with Email as the login method.
        val login = FirebaseAnalytics.getInstance(app).events.last()
        assertEquals("login" to "Email", login.first to login.second.getString("login_method"))
        // OneSignal receives the customer's registration date as epoch seconds.
        assertEquals(1704164645L, OneSignal.tags.getLong("registration_start_date"))
        waitFor { "LOGIN_SUCCESSFUL" in cleverTapQueue("events") }
    }

    @Test
    fun checkoutGoesOnOnlyForAnOpenOrPreOrderBranch() {
        backend.addCustomer(customer, "secret")
        val statuses = listOf("CLOSE" to R.string.location_is_closed, "OFFLINE" to R.string.location_is_offline,
            null to R.string.response_error, "PREORDER" to null, "OPEN" to null)
        // Closed, offline and missing branches each show their own toast and stay on the auth
        // screen. PREORDER and OPEN go on to checkout.
        for ((status, message) in statuses) {
            backend.branch = status?.let { Branch(null, it) }
            // isCheckout = true makes the sign-in continue to checkout when the branch allows it.
            open { it.navigate(MainNavigationDirections.actionToAuthFragment(isCheckout = true)) }
            form.submit("ann@example.com", "secret")
            val nav = activity.findNavController(R.id.nav_host_fragment)
            if (message != null) waitFor { toast() == app.getString(message) }
            else waitFor { nav.currentDestination!!.id == R.id.checkoutFragment }
            assertEquals(if (message != null) R.id.authFragment else R.id.checkoutFragment, nav.currentDestination!!.id)
        }
    }

    @Test
    fun forgotPasswordTakesTheEmailAndTheFormSurvivesTheWayBack() {
        val form = open()
        form.edtEmail.setText("ann@example.com")
        form.edtPassword.setText("secret")
        form.tvForgotPass.performClick()
        idle()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        assertEquals(R.id.forgotPasswordFragment, nav.currentDestination!!.id)
        assertEquals("ann@example.com", activity.current.requireArguments().getString("email"))
        nav.popBackStack()
        idle()
        // this.form reads the new view, and the typed email and password must survive the round
        // trip.
        assertEquals("ann@example.com", this.form.edtEmail.text.toString())
        assertEquals("secret", this.form.edtPassword.text.toString())
    }

    @Test
    fun signUpLinkAndCreateAccountOpenTheSignUpTab() {
        open().auTvSignUp.performClick()
        idle()
        val auth = activity.current as AuthFragment
        assertEquals(1, auth.viewBinding.tabLayout.selectedTabPosition)
        // Tab 1 must hold something other than the sign-in form.
        assertFalse(auth.childFragmentManager.findFragmentById(R.id.auth_container) is SignInFragment)
        activity.viewBinding.navCreateAccount.performClick()
        idle()
        assertEquals(1, (activity.current as AuthFragment).viewBinding.tabLayout.selectedTabPosition)
    }

    @Test
    fun eyeShowsAndHidesThePassword() {
        val form = open()
        // The eye switches the password between plain and masked text.
        form.fsiVisibility.performClick()
        assertFalse(form.edtPassword.transformationMethod is PasswordTransformationMethod)
        form.fsiVisibility.performClick()
        assertTrue(form.edtPassword.transformationMethod is PasswordTransformationMethod)
    }
}
