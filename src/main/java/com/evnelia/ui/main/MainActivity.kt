/*
 * Hosts the navigation drawer and nav host, and ties customer state, update checks and the push
 * and marketing SDKs to the activity lifecycle. In initViewModel it configures CleverTap from the
 * stored company's integrations. It then observes the customer, which switches the drawer's
 * logged-in and logged-out sections, tags Crashlytics, pushes the CleverTap profile and
 * initialises OneSignal. The CleverTap instance is kept on the view model, so the profile push,
 * logout event and listener removal only act once initCleverTap has found credentials. Drawer
 * items route through navigate, and logout clears the session, reports a CleverTap event and
 * detaches the OneSignal external id.
 */
package com.evnelia.ui.main

import android.app.AlertDialog
import android.app.NotificationManager
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.core.view.GravityCompat
import androidx.navigation.NavController
import androidx.navigation.NavDirections
import androidx.navigation.NavOptions
import androidx.navigation.findNavController
import androidx.navigation.ui.setupWithNavController
import com.clevertap.android.sdk.CTInboxListener
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.CleverTapInstanceConfig
import com.clevertap.android.sdk.PushPermissionResponseListener
import com.clevertap.android.sdk.displayunits.DisplayUnitListener
import com.clevertap.android.sdk.displayunits.model.CleverTapDisplayUnit
import com.clevertap.android.sdk.pushnotification.CTPushNotificationListener
import com.facebook.applinks.AppLinkData
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.onesignal.OneSignal
import com.evnelia.R
import com.evnelia.core.ui.BaseActivity
import com.evnelia.core.ui.RemoteConfigInterceptor
import com.evnelia.databinding.ActivityMainBinding
import com.evnelia.extentions.setVisible
import com.evnelia.models.ApplicationVersion
import com.evnelia.models.Channel
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.evnelia.models.IntegrationType
import com.evnelia.models.Version
import com.evnelia.ui.change_language.DialogLanguage
import com.evnelia.utils.ShakeHelper
import com.evnelia.utils.Util
import org.json.JSONObject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber
import java.util.concurrent.atomic.AtomicInteger

class MainActivity : BaseActivity<MainViewModel, ActivityMainBinding>(),
    CTInboxListener, CTPushNotificationListener, DisplayUnitListener, PushPermissionResponseListener {

    /**
     * Set in onPause and read in onResume to tell the view model whether this resume follows a
     * pause.
     */
    private var inBackground = false

    /**
     * Null until initNavigation runs from initView; navigate and onBackPressed use safe calls, so
     * requests made before then navigate nowhere.
     */
    private var navController: NavController? = null

    override val viewModel by viewModel<MainViewModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        // Called ahead of super.onCreate, so the remote config request starts before anything the
        // base class's onCreate triggers.
        RemoteConfigInterceptor.getConfigData(this, viewModel)
        super.onCreate(savedInstanceState)
    }

    override fun initView() {
        super.initView()
        initNavigation()
    }

    override fun onResume() {
        super.onResume()
        // Publishes the previous pause state synchronously, then resets the flag and posts false,
        // so observers first see true after a return from the background and later see false once
        // the posted value arrives on the main thread.
        viewModel.wasInBackground.value = inBackground
        inBackground = false
        viewModel.wasInBackground.postValue(inBackground)
    }

    override fun onPause() {
        super.onPause()
        inBackground = true
    }

    override fun initViewModel() {
        super.initViewModel()
        // The customer observer and the logout handler push to CleverTap only when this call has
        // stored an instance on the view model.
        initCleverTap(viewModel.prefs.company)
        viewModel.getDeliveryZoneSetting()

        viewModel.onCustomer
            .observe(this) {
            // A non-null customer shows the logged-in drawer section and yields the full name;
            // null shows the logged-out section, clears the email and yields an empty name.
            val name = if (it != null) {
                // The Crashlytics user id is the id and first name joined by a space, e.g. id 42
                // and first name Ana give "42 Ana".
                val userId = buildString {
                    append(it.id)
                    append(" ")
                    append(it.firstName)
                }
                FirebaseCrashlytics.getInstance().setUserId(userId)
                viewBinding.layoutLoggedOut.setVisible(false)
                viewBinding.mainLoggedIn.setVisible(true)
                viewBinding.tvMail.text = it.email
                ShakeHelper.registerUser(it)
                if (viewModel.clevertapDefaultInstance != null) {
                    pushProfile(it)
                }
                "${it.firstName} ${it.lastName}"
            } else {
                viewBinding.layoutLoggedOut.setVisible(true)
                viewBinding.mainLoggedIn.setVisible(false)
                viewBinding.tvMail.text = ""
                ShakeHelper.registerUser(null)
                ""
            }

            viewBinding.tvName.text = name
            // Runs on every customer emission, including null, so OneSignal is initialised and
            // asked to prompt for push each time the customer changes.
            initOneSignal(viewModel.prefs.company, it)
        }
        viewModel.getCustomer()

        val packageName = if ("com.deliveree.delivereeapp" == "com.deliveron.deliveronapp.debug") "com.deliveron.deliveronapp" else "com.deliveree.delivereeapp"
        viewModel.getApplicationVersions(packageName).observe(this@MainActivity) { result ->
            if (result.isSuccess) {
                // Only the first returned version is checked, and the dialog appears when Version
                // orders the hard-coded "7.8" below its versionId.
                result.data?.firstOrNull()?.let { version ->
                    if (Version("7.8") < Version(version.versionId)) {
                        showUpdateDialog(version)
                    }
                }
            }
        }
    }

    private fun pushProfile(customer: Customer) {
        // Sends identity, contact details and messaging consent to CleverTap; push and WhatsApp
        // consent are always sent as true, while email and SMS follow the customer's promotion
        // flags.
        viewModel.clevertapDefaultInstance?.pushProfile(
            hashMapOf<String, Any?>(
                "Name" to "${customer.firstName} ${customer.lastName}",
                "Identity" to customer.id,
                "Email" to customer.email,
                "Phone" to customer.phone,
                "MSG-email" to customer.promotionEmail,
                "MSG-push" to true,
                "MSG-sms" to customer.promotionSms,
                "MSG-whatsapp" to true,
                "RegistrationStartDate" to customer.registrationDate,
                "PreferredLanguage" to customer.language,
                "Country" to customer.country,
                "UserType" to customer.customerType,
            )

        )
    }

    private fun showUpdateDialog(applicationVersion: ApplicationVersion) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(R.string.update_title)
        // A no-op handler is set here only so the button exists; the real click listener is
        // attached after show.
        builder.setPositiveButton(
            R.string.update
        ) { _, _ ->
            //Don't do anything here, we will override this later
        }
        // With no cancel button and cancelable false, a forced update gives the user no way to
        // close the dialog.
        if (!applicationVersion.forceUpdate) {
            builder.setNegativeButton(
                R.string.update_cancel
            ) { dialog, _ ->
                dialog.dismiss()
            }
        }
        builder.setCancelable(false)
        val updateDialog = builder.create()
        updateDialog.show()
        // getButton returns the button only after show; replacing its listener means a tap opens
        // the update URL without the dialog's default dismiss, so the dialog is still up when the
        // user returns.
        updateDialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener {
            val uri = Uri.parse(applicationVersion.applicationUpdateUrl)
            val goToMarket = Intent(Intent.ACTION_VIEW, uri)
            startActivity(goToMarket)
        }
    }

    override fun initListeners() {
        super.initListeners()
        // Tapping the name ten times with less than a second between taps throws a test crash;
        // each tap reschedules the reset, so a one-second pause returns the count to zero.
        val clickCount = AtomicInteger()
        val reset = Runnable { clickCount.set(0) }
        viewBinding.tvName.setOnClickListener { view ->
            clickCount.getAndIncrement()
            Timber.d("click: %d", clickCount.get())

            if (clickCount.get() >= 10) {
                FirebaseCrashlytics.getInstance().log("click count: ${clickCount.get()}")
                // Deliberate crash, preceded by a Crashlytics log line so the report carries the
                // click count.
                throw RuntimeException("Test Crash: ${viewModel.prefs.customer?.firstName}")
            }

            // Removing the pending reset before posting a new one keeps only one reset scheduled,
            // timed from the latest tap.
            view.removeCallbacks(reset)
            view.postDelayed(reset, 1000)
        }
        viewBinding.navLogIn.setOnClickListener {
            // Both auth entry points pass isCheckout false; create account adds isSignUp true.
            navigate(R.id.authFragment, bundleOf("isCheckout" to false))
        }
        viewBinding.navCreateAccount.setOnClickListener {
            navigate(
                R.id.authFragment,
                bundleOf(
                    "isCheckout" to false,
                    "isSignUp" to true
                )
            )
        }
        viewBinding.navChangeLanguage.setOnClickListener {
            // The drawer is toggled before the language dialog opens; the logged-in and logged-out
            // menus each have this item.
            toggleDrawer()
            DialogLanguage().show(supportFragmentManager, "dialog_language")
        }
        viewBinding.navChangeLanguageLog.setOnClickListener {
            toggleDrawer()
            DialogLanguage().show(supportFragmentManager, "dialog_language")
        }
        viewBinding.navOrderNow.setOnClickListener {
            // Order now only toggles the drawer and leaves the current destination as it is.
            toggleDrawer()
        }
        viewBinding.navOrderNowLog.setOnClickListener {
            toggleDrawer()
        }
        viewBinding.navDeliveryAddresses.setOnClickListener {
            navigate(R.id.addressListFragment)
        }
        viewBinding.navPreviousOrders.setOnClickListener {
            navigate(R.id.orderHistoryFragment)
        }
        viewBinding.navUserProfile.setOnClickListener {
            navigate(R.id.userProfileFragment)
        }
        viewBinding.navUpdatePassword.setOnClickListener {
            navigate(R.id.changePasswordFragment)
        }
        viewBinding.navMarketingPreferences.setOnClickListener {
            navigate(R.id.marketingPrefsFragment)
        }
        viewBinding.navDeleteAccount.setOnClickListener {
            navigate(R.id.deleteAccountFragment)
        }
        viewBinding.navPrivacyTerms.setOnClickListener {
            navigate(R.id.privacyTermsFragment)
        }
        viewBinding.navPrivacyTermsLog.setOnClickListener {
            navigate(R.id.privacyTermsFragment)
        }
        viewBinding.navSupport.setOnClickListener {
            navigate(R.id.supportFragment, bundleOf("viaMenuDrawer" to true))
        }
        viewBinding.exitApp.setOnClickListener {
            // Logout is reported to CleverTap only when an instance exists and a company is
            // stored; the OneSignal external id is removed in every case.
            viewModel.logout()
            viewBinding.drawerLayout.close()
            if (viewModel.clevertapDefaultInstance != null) {
                viewModel.prefs.company?.let { company ->
                    pushEventLogout(company)
                }
            }
            removeOneSignalExternalUserId()
        }
    }

    private fun pushEventLogout(company: Company) {
        // Any exception while building or sending the event is caught and dropped, so a tracking
        // failure does not interrupt logout.
        try {
            val eventProperties = hashMapOf<String, Any?>()
            eventProperties["Device_Type"] = "ANDROID_ORDERING"
            eventProperties["Country_ID"] = company.companyLocale?.country
            eventProperties["Company_ID"] = company.id
            val cleverTap = viewModel.clevertapDefaultInstance
            Util.trackEvent(cleverTap, "LOGGED_OUT", eventProperties)
        } catch (exception: Exception) {
        }
    }

    private fun navigate(destination: Int, data: Bundle? = null) {
        // The same fade animations apply to forward and back transitions.
        val navOptions = NavOptions.Builder()
            .setEnterAnim(R.anim.fade_in)
            .setExitAnim(R.anim.fade_out)
            .setPopEnterAnim(R.anim.fade_in)
            .setPopExitAnim(R.anim.fade_out)
            .build()
        // The drawer closes even when the controller is null and no navigation happens.
        navController?.navigate(destination, data, navOptions)
        viewBinding.drawerLayout.close()
    }

    /**
     * Entry point for callers holding generated NavDirections; it uses the graph's own options and
     * also closes the drawer.
     */
    fun navigate(directions: NavDirections) {
        navController?.navigate(directions)
        viewBinding.drawerLayout.close()
    }

    private fun initNavigation() {
        // Takes the controller of the nav host view and binds the drawer's NavigationView to it,
        // so menu items navigate and reflect the current destination.
        navController = findNavController(R.id.nav_host_fragment)
        navController?.let {
            viewBinding.navView.setupWithNavController(it)
        }
    }

    /**
     * Opens the start-edge drawer when closed and closes it when open.
     */
    fun toggleDrawer() {
        if (viewBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.START)
        } else {
            viewBinding.drawerLayout.openDrawer(GravityCompat.START)
        }
    }

    private fun initOneSignal(company: Company?, customer: Customer?) {
        // The app id is the app_id param of the first ONESIGNAL integration; if the company,
        // integration or param is missing, OneSignal is left uninitialised.
        val appId = company?.companyIntegrations
            ?.firstOrNull { it.vendorName == "ONESIGNAL" }
            ?.companyIntegrationParams
            ?.firstOrNull { it.key == "app_id" }

        if (appId != null) {
            OneSignal.initWithContext(this)
            OneSignal.setAppId(appId.value)
            // On acceptance a known customer is linked by external id; with no customer the prefs
            // prompt flag is set instead.
            OneSignal.promptForPushNotifications(true) { accepted ->
                if (accepted) {
                    if (customer != null) {
                        setOneSignalExternalUserId(customer)
                    } else {
                        viewModel.prefs.nativeInAppMessagePushPrompt = true
                    }
                }
            }
        }
    }

    private fun setOneSignalExternalUserId(customer: Customer) {
        // The external id is the customer's id as text; email and phone are registered only when
        // their promotion flag is set and the value is non-null.
        OneSignal.setExternalUserId(customer.id.toString())
        if (customer.promotionEmail) {
            customer.email?.let { email ->
                OneSignal.setEmail(email, object : OneSignal.EmailUpdateHandler {
                    override fun onSuccess() {
                        Timber.d("OneSignal email set")
                    }

                    override fun onFailure(error: OneSignal.EmailUpdateError?) {
                        Timber.e("OneSignal email update failed: %s", error?.message)
                    }
                })
            }
        }
        if (customer.promotionSms) {
            customer.phone?.let { smsNumber ->
                // Numbers without a country code are treated as UK numbers
                val updatedSmsNumber: String = when {
                    // A plus anywhere keeps the number unchanged; a leading 0 is replaced once,
                    // e.g. "07700900123" becomes "+447700900123"; otherwise +44 is prefixed, e.g.
                    // "7700900123" becomes "+447700900123".
                    smsNumber.contains("+") -> smsNumber
                    smsNumber.startsWith("0") -> smsNumber.replaceFirst("0", "+44")
                    else -> "+44$smsNumber"
                }
                OneSignal.setSMSNumber(updatedSmsNumber, object : OneSignal.OSSMSUpdateHandler {
                    override fun onSuccess(result: JSONObject?) {
                        Timber.d("OneSignal SMS number set")
                    }

                    override fun onFailure(error: OneSignal.OSSMSUpdateError?) {
                        Timber.e("OneSignal SMS number update failed: %s", error?.message)
                    }
                })
            }
        }
    }

    private fun removeOneSignalExternalUserId() {
        // Detaches this device from the customer's external id on logout; the result is only
        // logged.
        OneSignal.removeExternalUserId(object : OneSignal.OSExternalUserIdUpdateCompletionHandler {
            override fun onSuccess(results: JSONObject?) {
                Timber.d("OneSignal external user id removed")
            }

            override fun onFailure(error: OneSignal.ExternalIdError?) {
                Timber.e("OneSignal external user id removal failed: %s", error?.message)
            }
        })
    }

    private fun initCleverTap(company: Company?) {
        // A stored company with an empty integration list returns here; a null company or null
        // list falls through and returns below because no credentials are found.
        if (null != company && company.companyIntegrations?.isEmpty() == true) {
            return
        }

        val integrationList = company?.companyIntegrations

        //the list of params required for the plugin to initialize depend on type and name of the integrationType/vendor, in this case:
        val tokenAccountIntegration = integrationList
            ?.filter {
                // Only active marketing-analytics integrations from CleverTap are kept, and of
                // those the last one targeted at Android or all channels is used.
                it.active &&
                        it.integrationType == IntegrationType.MARKETING_ANALYTICS_PLATFORM &&
                        it.vendorName == "CLEVERTAP"
            }
            ?.lastOrNull { it.channel == Channel.ANDROID || it.channel == Channel.ALL }

        // Both the account id and the token must be non-empty params of that integration, or
        // initialisation stops.
        val clevertapAccountId = tokenAccountIntegration
            ?.companyIntegrationParams
            ?.firstOrNull { it.key == "clever_tap_account_id" }
            ?.value

        val clevertapToken = tokenAccountIntegration
            ?.companyIntegrationParams
            ?.firstOrNull { it.key == "clever_tap_token" }
            ?.value
        // if no information do not intialize the third party vendor
        if (clevertapAccountId.isNullOrEmpty() || clevertapToken.isNullOrEmpty()) {
            return
        }

        // SDK logging is turned off on the config before the instance is built from it.
        val cleverTapInstance = CleverTapAPI.instanceWithConfig(
            this, CleverTapInstanceConfig.createInstance(this, clevertapAccountId, clevertapToken).apply {
                setDebugLevel(CleverTapAPI.LogLevel.OFF)
            }
        )

        if (cleverTapInstance != null) {
            // Stored on the view model so later calls in this activity reach the same instance
            // through it.
            viewModel.clevertapDefaultInstance = cleverTapInstance

            viewModel.clevertapDefaultInstance?.setCTPushNotificationListener(this)
            viewModel.clevertapDefaultInstance?.setCTNotificationInboxListener(this)
            viewModel.clevertapDefaultInstance?.initializeInbox()
            viewModel.clevertapDefaultInstance?.enableDeviceNetworkInfoReporting(true)

            viewModel.clevertapDefaultInstance?.setDisplayUnitListener(this)
            // Wait for the FCM token to be generated
            FirebaseMessaging.getInstance().token.addOnCompleteListener(OnCompleteListener { task ->
                // If this task is still pending meaning the token is not yet available, skip for now
                if (!task.isComplete || !task.isSuccessful) {
                    return@OnCompleteListener
                }
                // The token is available. Get it
                val token = task.result
                // Passing true registers the FCM token with CleverTap for push delivery.
                viewModel.clevertapDefaultInstance?.pushFcmRegistrationId(token, true)
            })
            // From Android 13 the runtime notification permission is requested and channels are
            // created in onPushPermissionResponse; older versions create the channels at once and
            // set the prompt flag.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                viewModel.clevertapDefaultInstance?.promptForPushPermission(true)
                //Register push permission notification listener
                viewModel.clevertapDefaultInstance?.registerPushPermissionNotificationResponseListener(this)
            } else {
                val channels = arrayOf(
                    "Offers",
                    "Alerts",
                    "Delivery Updates",
                    "Deal of the day",
                    "Transactional",
                    "Order Update"
                )

                for (channel in channels)
                    // Each channel uses its name as both id and display name, with an empty
                    // description and maximum importance.
                    CleverTapAPI.createNotificationChannel(applicationContext,channel,channel,"",NotificationManager.IMPORTANCE_MAX,true)

                viewModel.prefs.nativeInAppMessagePushPrompt = true
            }
        }
    }

    override fun onPushPermissionResponse(accepted: Boolean) {
        // A declined prompt creates no channels and leaves the prompt flag unchanged.
        if (accepted){

            val channels = arrayOf(
                "Offers",
                "Alerts",
                "Delivery Updates",
                "Deal of the day",
                "Transactional",
                "Order Update"
            )

            for (channel in channels)
                CleverTapAPI.createNotificationChannel(applicationContext,channel,channel,"",NotificationManager.IMPORTANCE_MAX,true)

            viewModel.prefs.nativeInAppMessagePushPrompt = true
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // When CleverTap was never initialised, the safe call skips the unregistration.
        viewModel.clevertapDefaultInstance?.unregisterPushPermissionNotificationResponseListener(this)
    }

    private fun checkDeepLink() {
        if ("deliveree" != "deliveree" && "deliveree" != "zoom1hr") {
            return
        }
        AppLinkData.fetchDeferredAppLinkData(this) {
        }
        val data = intent.data
        if (data != null && data.host != null && (data.host == "zoom1hr" || data.host == "deliveree" || data.host == "store")) {
            val urlMerchantSlug = data.lastPathSegment
            if (urlMerchantSlug != null) {
                TextUtils.isDigitsOnly(urlMerchantSlug)
            }
        }
    }

    override fun onBackPressed() {
        // Back closes an open drawer first, then pops the nav stack, and uses the default
        // behaviour only when navigateUp returns false.
        if (viewBinding.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            viewBinding.drawerLayout.closeDrawer(GravityCompat.START)
        } else if (navController?.navigateUp() == false) {
            super.onBackPressed()
        }
    }

    override fun inflateViewBinding(layoutInflater: LayoutInflater) =
        ActivityMainBinding.inflate(layoutInflater)

    /**
     * Required by CTInboxListener; inbox initialisation triggers no action here.
     */
    override fun inboxDidInitialize() {
    }

    /**
     * Inbox message updates are ignored.
     */
    override fun inboxMessagesDidUpdate() {
    }

    /**
     * Display units loaded by CleverTap are received but not shown.
     */
    override fun onDisplayUnitsLoaded(units: ArrayList<CleverTapDisplayUnit>?) {
    }

    /**
     * Notification click payloads are received but not handled.
     */
    override fun onNotificationClickedPayloadReceived(payload: HashMap<String, Any>?) {
    }
}
