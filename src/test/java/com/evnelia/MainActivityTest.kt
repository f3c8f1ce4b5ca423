/*
 * Drives MainActivity through its drawer, update dialog, back handling, lifecycle and theme
 * colours. After each action it checks the state left in prefs, navigation, the drawer views and
 * the SDKs.
 */
package com.evnelia

import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity.START
import android.view.View
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.findNavController
import com.evnelia.core.ui.RemoteConfigInterceptor
import com.evnelia.models.ApplicationVersion
import com.evnelia.models.Version
import com.evnelia.utils.ShakeHelper
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.onesignal.OneSignal
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.util.Locale

class MainActivityTest : AppTest() {
    /**
     * The package whose versions the app asks the backend for.
     */
    private val appPackage = "com.deliveree.delivereeapp"

    @Test
    fun themeColoursFillTheViewModelConfig() {
        val config = launch().viewModel.config
        // colorPrimary appears twice: once for the view model's config and once for
        // RemoteConfigInterceptor's shared config.
        val colors = listOf(R.color.open_restaurant, R.color.pre_order_restaurant, R.color.closed_restaurant,
            R.color.toolbar_text_color, R.color.colorPrimary, R.color.colorPrimary).map(app::getColor)
        assertEquals(colors, with(config) { listOf(textOpenStatusColor, textPreOrderStatusColor, textClosedStatusColor,
            navbarTextColorList!!.defaultColor, activeColor, RemoteConfigInterceptor.config.activeColor) })
    }

    @Test
    fun drawerShowsTheSignedInCustomerAndLogOutClearsIt() {
        useCompany(cleverTap)
        prefs.customer = customer
        val b = launch().viewBinding
        assertEquals("Ann Lee ann@example.com", "${b.tvName.text} ${b.tvMail.text}")
        assertEquals(View.VISIBLE to View.GONE, b.mainLoggedIn.visibility to b.layoutLoggedOut.visibility)
        // Crashlytics' user id is the customer id and the first name joined by a space.
        assertEquals("7 Ann", FirebaseCrashlytics.getInstance().userId)
        assertSame(customer, ShakeHelper.user)
        // Set by hand here so that the logout below can be seen clearing it.
        OneSignal.setExternalUserId("7")

        b.exitApp.performClick()
        // This elvis chain is null only if prefs, ShakeHelper and OneSignal were all cleared.
        assertNull(prefs.customer ?: ShakeHelper.user ?: OneSignal.externalUserId)
        assertEquals("", b.tvName.text.toString())
        assertEquals(View.VISIBLE, b.layoutLoggedOut.visibility)
        waitFor { "LOGGED_OUT" in cleverTapQueue("events") }
        val event = cleverTapQueue("events")
        // The LOGGED_OUT event must carry the company id, the country and the ordering channel.
        // The raw event text is the failure message.
        assertTrue(event, "\"Company_ID\":3" in event && "\"Country_ID\":\"GB\"" in event && "ANDROID_ORDERING" in event)
    }

    @Test
    fun newerVersionShowsTheUpdateDialogAndUpdateOpensTheStore() {
        // Version compares parts as numbers, so 7.10 beats 7.9 and the dialog must use the newer
        // version's URL. A plain string comparison would pick the other one.
        backend.versions[appPackage] = mutableListOf(
            ApplicationVersion("7.9", false, "market://old"), ApplicationVersion("7.10", false, "market://new"))
        val activity = launch()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals(app.getString(R.string.update_title), shadowOf(dialog).title)
        // A non-forced update can be dismissed, so its negative button is shown.
        assertEquals(View.VISIBLE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        // Update opens the store link as an ACTION_VIEW intent, and the dialog stays up
        // afterwards.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW to "market://new", intent.action to intent.dataString)
        assertTrue(dialog.isShowing)
    }

    @Test
    fun forcedUpdateCannotBeDismissed() {
        backend.versions[appPackage] = mutableListOf(ApplicationVersion("8.0", true, "market://new"))
        launch()
        waitFor { ShadowAlertDialog.getLatestAlertDialog() != null }
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        // forceUpdate hides the dismiss button and blocks cancelling.
        assertEquals(View.GONE, dialog.getButton(AlertDialog.BUTTON_NEGATIVE).visibility)
        assertFalse(shadowOf(dialog).isCancelable)
    }

    @Test
    fun onlyANewerVersionCountsAsAnUpdate() {
        assertTrue(Version("7.8") < Version("7.10"))
        // Equal versions are not an update. Neither is 7.7.9, because at the second part 7 < 8.
        assertFalse(Version("7.8") < Version("7.8") || Version("7.8") < Version("7.7.9"))
    }

    @Test
    fun drawerItemsNavigateWithFadesAndCloseTheDrawer() {
        prefs.customer = customer
        val activity = launch()
        val b = activity.viewBinding
        val nav = activity.findNavController(R.id.nav_host_fragment)
        // Enter animations are not public, so each created fragment's animation is read through
        // reflection.
        val enterAnim = Fragment::class.java.getDeclaredMethod("getEnterAnim").apply { isAccessible = true }
        val created = mutableListOf<Fragment>()
        val anims = mutableListOf<Any>()
        // The false flag limits the callbacks to fragments the nav host creates directly, not
        // their children.
        activity.current.parentFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentCreated(fm: FragmentManager, f: Fragment, state: Bundle?) {
                created += f
                anims += enterAnim.invoke(f)
            }
        }, false)
        val items = listOf(b.navLogIn to R.id.authFragment, b.navCreateAccount to R.id.authFragment,
            b.navDeliveryAddresses to R.id.addressListFragment, b.navPreviousOrders to R.id.orderHistoryFragment,
            b.navUserProfile to R.id.userProfileFragment, b.navUpdatePassword to R.id.changePasswordFragment,
            b.navMarketingPreferences to R.id.marketingPrefsFragment, b.navDeleteAccount to R.id.deleteAccountFragment,
            b.navPrivacyTerms to R.id.privacyTermsFragment, b.navPrivacyTermsLog to R.id.privacyTermsFragment,
            b.navSupport to R.id.supportFragment)
        for ((item, destination) in items) {
            // Opened without animation, so the click lands on a drawer that is already open.
            b.drawerLayout.openDrawer(START, false)
            item.performClick()
            // Drawing frames lets the drawer's close animation finish before the checks.
            activity.settle()
            assertEquals(destination, nav.currentDestination!!.id)
            assertEquals(R.anim.fade_in, anims.last())
            assertFalse(b.drawerLayout.isDrawerOpen(START))
        }
        // Keeps only fragments that were given arguments: the two auth screens come first and the
        // support screen comes last.
        val args = created.filter { it.arguments != null }.map { it.requireArguments() }
        // Log in opens the sign-in tab and Create account opens the sign-up tab.
        assertEquals(listOf(false, true), args.take(2).map { it.getBoolean("isSignUp") })
        assertTrue(args.last().getBoolean("viaMenuDrawer"))
    }

    @Test
    fun changeLanguageShowsTheDialogAndOrderNowTogglesTheDrawer() {
        val activity = launch()
        val b = activity.viewBinding
        for (item in listOf(b.navOrderNow, b.navOrderNowLog)) {
            // Each Order now item toggles the drawer: the first tap opens it and the second closes
            // it.
            for (open in listOf(true, false)) {
                item.performClick()
                activity.settle()
                assertEquals(open, b.drawerLayout.isDrawerOpen(START))
            }
        }
        for (item in listOf(b.navChangeLanguage, b.navChangeLanguageLog)) {
            b.drawerLayout.openDrawer(START, false)
            item.performClick()
            activity.settle()
            assertFalse(b.drawerLayout.isDrawerOpen(START))
            // Both language items show the dialog and pick position 1. The check below expects
            // that choice to leave "fr" in both prefs and the default Locale.
            val dialog = activity.supportFragmentManager.findFragmentByTag("dialog_language") as DialogFragment
            (dialog.dialog as androidx.appcompat.app.AlertDialog).listView.performItemClick(null, 1, 1)
            idle()
        }
        assertEquals("fr fr", "${prefs.language} ${Locale.getDefault().language}")
        // The default Locale is JVM-wide, so it is reset for later tests.
        Locale.setDefault(Locale.ENGLISH)
    }

    @Test
    fun tenQuickTapsOnTheNameThrowTheTestCrash() {
        prefs.customer = customer
        val name = launch().viewBinding.tvName
        // Each tap moves the clock forward 500 ms.
        val tap = { name.performClick(); advance(500) }
        repeat(9) { tap() }
        // The 1200 ms pause ends the first run of nine taps, so counting starts again. Only the
        // tenth quick tap of the second run reaches 10 and throws.
        advance(1200)
        repeat(9) { tap() }
        assertEquals("Test Crash: Ann", assertThrows(RuntimeException::class.java) { tap() }.message)
        // The crash comes after a Crashlytics log line with the tap count.
        assertEquals("click count: 10", FirebaseCrashlytics.getInstance().logs.last())
    }

    @Test
    fun backClosesTheDrawerThenPopsThenFinishes() {
        val activity = launch()
        val nav = activity.findNavController(R.id.nav_host_fragment)
        nav.navigate(R.id.addressListFragment)
        activity.viewBinding.drawerLayout.openDrawer(START, false)
        // The first back closes the open drawer and stays on the destination. The second pops back
        // to home, and the third finishes the activity.
        activity.onBackPressed()
        activity.settle()
        assertFalse(activity.viewBinding.drawerLayout.isDrawerOpen(START))
        assertEquals(R.id.addressListFragment, nav.currentDestination!!.id)
        activity.onBackPressed()
        assertEquals(R.id.homeMapFragment, nav.currentDestination!!.id)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun wasInBackgroundIsTrueOnlyForTheResumeAfterAPause() {
        val controller = controller()
        val seen = mutableListOf<Boolean>()
        controller.get().viewModel.wasInBackground.observeForever { seen += it }
        // observeForever delivers any value that is already set, so that value is dropped before
        // the pause.
        seen.clear()
        controller.pause().resume()
        // Resuming after a pause gives true at once. false follows once the main looper runs.
        assertEquals(listOf(true), seen)
        idle()
        assertEquals(listOf(true, false), seen)
    }
}
