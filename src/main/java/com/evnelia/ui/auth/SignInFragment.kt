/*
 * Runs the email and password sign-in screen and reacts to the login and branch results held in an
 * AuthViewModel shared with the parent fragment. The Login button checks connectivity, validates
 * the fields and calls viewModel.login. A successful login updates the stored customer and sends
 * analytics and push tags, but leaves the progress bar showing. The branch observer then clears
 * the progress bar and either navigates up or, during checkout, opens checkout by branch status.
 * Typed text is kept in signInBundle when the view is destroyed and written back when the view is
 * rebuilt.
 */
package com.evnelia.ui.auth

import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.ViewModelProvider
import com.google.firebase.analytics.FirebaseAnalytics
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.ui.BaseNavFragment
import com.evnelia.data.local.AppPrefs
import com.evnelia.databinding.FragmentAuthSignInBinding
import com.evnelia.extentions.hideKeyboard
import com.evnelia.extentions.setInvisible
import com.evnelia.extentions.setVisible
import com.evnelia.extentions.showToast
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.utils.CheckInternet
import com.evnelia.utils.Util
import org.json.JSONObject
import org.koin.android.ext.android.inject
import timber.log.Timber
import java.text.SimpleDateFormat
import java.util.HashMap
import java.util.Locale

class SignInFragment : BaseNavFragment<AuthViewModel, FragmentAuthSignInBinding>() {


    /**
     * Supplies the remembered credentials, the stored customer and company, and the push-prompt
     * flag.
     */
    private val prefs by inject<AppPrefs>()

    /**
     * Getting the model from the parent fragment means every fragment that asks this way under the
     * same parent gets one instance, so signInBundle and the login state outlive this fragment's
     * view.
     */
    override val viewModel by lazy {
        ViewModelProvider(requireParentFragment())[AuthViewModel::class.java]
    }

    override fun initView() {
        super.initView()
        // The fields are pre-filled only when the remember flag is set; otherwise they start empty
        // unless signInBundle fills them.
        if (prefs.isRemember) {
            viewBinding.edtEmail.setText(prefs.userNameRemember)
            viewBinding.edtPassword.setText(prefs.passwordRemember)
        }
        // Set in code, so it replaces any input type the layout gives the email field.
        viewBinding.edtEmail.inputType = (InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS)
    }

    override fun inflateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAuthSignInBinding {

        return FragmentAuthSignInBinding.inflate(inflater, container, false)
    }

    override fun bindViewBinding(view: View): FragmentAuthSignInBinding {
        return FragmentAuthSignInBinding.bind(view)
    }

    /**
     * Writes into the bundle already held by signInBundle, without emitting a new value; if it
     * holds null, the typed text is not kept.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        viewModel.signInBundle.value?.apply {
            putString("email", viewBinding.edtEmail.text.toString())
            putString("password", viewBinding.edtPassword.text.toString())
        }
    }

    override fun initViewModel() {
        super.initViewModel()
        // LiveData hands its latest value to a new observer, so the text saved in onDestroyView
        // comes back here; a missing key leaves that field unchanged.
        viewModel.signInBundle.observe(owner) {
            it?.also { bundle ->
                bundle.getString("email")?.apply {
                    viewBinding.edtEmail.setText(this)
                }
                bundle.getString("password")?.apply {
                    viewBinding.edtPassword.setText(this)
                }
            }
        }
        viewModel.login.observe(owner) {
            if (it.isLoading) {
                viewBinding.linearProgress.show()
                // The button title is cleared while the progress bar shows.
                viewBinding.dlTitleButtonSignIn.text = ""
            } else if (it.isSuccess || it.isError) {
                // Success and error both come here, and only non-null data counts as a login. On
                // that path the progress bar stays visible and the button stays disabled until the
                // branch observer resets them.
                if (it.data != null) {
                    // Only a true flag is copied onto the stored customer and sent with
                    // updateCustomer.
                    if (prefs.nativeInAppMessagePushPrompt) {
                        prefs.customer?.receivePushNotification =
                            prefs.nativeInAppMessagePushPrompt
                        viewModel.updateCustomer(prefs.customer!!)
                    }
                    viewModel.customer = prefs.customer
                    Timber.d("Login Success")
                    logLoginFirebaseEvent()

                    // The login event is sent only when a company is stored and the clevertap
                    // instance is non-null.
                    prefs.company?.apply {
                        if (mainViewModel.clevertapDefaultInstance != null) {
                            pushEvent(this)
                        }
                    }
                    if (Util.sendDataTagsOneSignal(prefs.customer)) {
                        sendTagsOneSignal(prefs.customer)
                    }
                } else {
                    viewBinding.linearProgress.hide()
                    viewBinding.btnLogin.isEnabled = true
                    viewBinding.dlTitleButtonSignIn.setText(R.string.auth_sign_in)
                    showToast(R.string.wrong_email_pass)
                }
            }
        }
        viewModel.branch.observe(owner) {
            // Loading states are skipped; any finished state, success or error, clears progress
            // and re-enables the button first.
            if (it.isSuccess || it.isError) {
                viewBinding.linearProgress.hide()
                viewBinding.btnLogin.isEnabled = true
                viewBinding.dlTitleButtonSignIn.setText(R.string.auth_sign_in)
                if (it.data != null) {
                    Timber.d("Login Branch Success")
                    viewModel.customer = prefs.customer
                    // Outside checkout the screen simply goes back; in checkout the branch status
                    // decides the next step.
                    if (!viewModel.isCheckout) {
                        navigateUp()
                    } else {
                        setOpenStatuses(it.data)
                    }
                } else {
                    showToast(R.string.response_error)
                }
            }
        }
    }

    private fun pushEvent(company: Company) {
        // Any exception while building or sending the event is swallowed, so analytics can never
        // stop the login flow.
        try {
            val userInfoMap: MutableMap<String, Any?> = HashMap()
            userInfoMap["Device_Type"] = "ANDROID_ORDERING"
            userInfoMap["Company_ID"] = company.id
            userInfoMap["Country_ID"] = company.companyLocale?.country
            Util.trackEvent(
                mainViewModel.clevertapDefaultInstance,
                "LOGIN_SUCCESSFUL",
                userInfoMap
            )
        } catch (ignored: Exception) {
        }
    }

    private fun setOpenStatuses(branch: Branch) {
        // OPEN or PREORDER opens checkout. Otherwise CLOSE shows the closed message and any other
        // status shows the offline message; for example, a branch reporting only PREORDER still
        // reaches checkout.
        val isOpen = branch.checkStatus("OPEN")
        val isPreOrder = branch.checkStatus("PREORDER")
        val isClose = branch.checkStatus("CLOSE")
        if (isOpen || isPreOrder) {
            navigate(
                AuthFragmentDirections.actionToCheckoutFragment()
            )
        } else {
            if (isClose) showToast(R.string.location_is_closed) else showToast(R.string.location_is_offline)
        }
    }

    override fun initListeners() {
        super.initListeners()
        viewBinding.btnLogin.setOnClickListener {
            val email = viewBinding.edtEmail.text.toString()
            val password = viewBinding.edtPassword.text.toString()
            // Email and password are read when the button is clicked; validation inside the
            // callback reads the fields again.
            CheckInternet(requireContext()).observe(owner) { isConnected ->
                hideKeyboard()
                // Only an explicit false blocks the request; a null value goes on to validation.
                if (isConnected == false) {
                    showToast(R.string.no_internet)
                } else {
                    if (checkValidate()) {
                        // The button is disabled only once a request is sent; a failed login or a
                        // branch result enables it again.
                        viewBinding.btnLogin.isEnabled = false
                        viewModel.login(email, password)
                    }
                }
            }
        }
        // The Done key on the password keyboard acts as a Login click and consumes the event;
        // other actions fall through.
        viewBinding.edtPassword.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                viewBinding.btnLogin.performClick()
                return@setOnEditorActionListener true
            }
            false
        }
        viewBinding.tvForgotPass.setOnClickListener {
            val email = viewBinding.edtEmail.text.toString()
            // Passes whatever is in the email field, even empty, so the next screen can prefill
            // it.
            navigate(AuthFragmentDirections.actionToForgotPassword(email))
        }
        viewBinding.auTvSignUp.setOnClickListener {
            viewModel.setTabIndex(1)
        }
        viewBinding.fsiVisibility.setPasswordToggle(viewBinding.edtPassword)
        // Any edit clears the email field's error.
        viewBinding.edtEmail.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                viewBinding.textInputEmail.isErrorEnabled = false
            }
        })
        viewBinding.edtPassword.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(editable: Editable) {
                viewBinding.textInputPassword.isErrorEnabled = false
                // Shows the visibility toggle again, which checkValidate hides when the password
                // is blank.
                viewBinding.fsiVisibility.setVisible(true)
            }
        })
    }

    private fun sendTagsOneSignal(customer: Customer?) {
        // A single exception, such as a failed date parse, drops every tag; it is only printed.
        try {
            val jsObj = JSONObject()
            jsObj.put("login", 1)
            jsObj.put("first_name", customer?.firstName)
            jsObj.put("last_name", customer?.lastName)
            jsObj.put("msg_email", customer?.promotionEmail)
            jsObj.put("msg_sms", customer?.promotionSms)
            jsObj.put("msg_push", customer?.receivePushNotification)
            val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
            val date = sdf.parse(customer?.registrationDate)
            // Milliseconds become whole seconds by Long division, so 1700000000123 becomes
            // 1700000000.
            jsObj.put("registration_start_date", date?.time?.div(1000))
            jsObj.put("user_type", customer?.customerType)
            jsObj.put("free_delivery", customer?.freeDelivery)
            OneSignal.sendTags(jsObj)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun logLoginFirebaseEvent() {
        val bundle = Bundle()
        bundle.putString("login_method", "Email")
        FirebaseAnalytics.getInstance(requireContext()).logEvent("login", bundle)
    }

    private fun checkValidate(): Boolean {
        var isValid = true
        val email = viewBinding.edtEmail.text.toString()
        val password = viewBinding.edtPassword.text.toString()
        if (email.isBlank() && password.isBlank()) {
            viewBinding.textInputEmail.error = getString(R.string.emailandpassword_required)
            viewBinding.edtEmail.requestFocus()
            isValid = false
        } else if (email.isBlank()) {
            viewBinding.textInputEmail.error = getString(R.string.email2_required)
            viewBinding.edtEmail.requestFocus()
            isValid = false
        } else if (!Util.isValidEmailAddress(email)) {
            viewBinding.textInputEmail.error = getString(R.string.emailValid_required)
            viewBinding.edtEmail.requestFocus()
            isValid = false
        } else if (password.isBlank()) {
            viewBinding.textInputPassword.error = getString(R.string.password_required)
            viewBinding.fsiVisibility.setInvisible(true)
            viewBinding.edtPassword.requestFocus()
            isValid = false
        }
        return isValid
    }

}
