/*
 * Checks which company integrations start CleverTap and OneSignal, what data each one receives,
 * and when notification channels and the push-prompt flag appear.
 */
package com.evnelia

import android.app.NotificationManager
import android.os.Build
import com.evnelia.models.Channel
import com.onesignal.OneSignal
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

class IntegrationsTest : AppTest() {
    private val notifications get() = app.getSystemService(NotificationManager::class.java)
    /**
     * The ids of the notification channels the app is expected to create.
     */
    private val channels = setOf("Offers", "Alerts", "Delivery Updates", "Deal of the day", "Transactional", "Order Update")

    @Test
    fun cleverTapStartsFromTheCompanyIntegration() {
        // Channel ALL must count as Android.
        useCompany(cleverTap.copy(channel = Channel.ALL))
        prefs.customer = customer
        val activity = launch()
        val instance = activity.viewModel.clevertapDefaultInstance!!
        assertEquals("ACC", instance.accountId)
        waitFor { "Ann Lee" in cleverTapQueue("profileEvents") && "\"type\":\"fcm\"" in cleverTapQueue("events") }
        // A refused permission leaves the prompt flag false. An accepted one creates all the
        // channels and sets the flag.
        activity.onPushPermissionResponse(false)
        assertFalse(prefs.nativeInAppMessagePushPrompt)
        activity.onPushPermissionResponse(true)
        waitFor { shadowOf(notifications).notificationChannels.map { it.id }.toSet() == channels }
        assertTrue(prefs.nativeInAppMessagePushPrompt)
    }

    @Test
    fun cleverTapNeedsAnActiveAndroidIntegrationWithIdAndTokenAndMakesChannelsAtOnceBeforeAndroid13() {
        // No integration, an inactive one, another vendor, an iOS-only one, and one without a
        // token: none of these may start CleverTap.
        val integrations = listOf(null, cleverTap.copy(active = false), cleverTap.copy(vendorName = "OTHER"),
            cleverTap.copy(channel = Channel.IOS), integration("CLEVERTAP", "clever_tap_account_id" to "ACC"))
        for (integration in integrations) {
            useCompany(*listOfNotNull(integration).toTypedArray())
            assertNull(launch().viewModel.clevertapDefaultInstance)
        }
        useCompany(cleverTap)
        // API 32 is below Android 13, where notifications need no runtime permission. At that
        // level the prompt flag and the channels are expected straight away, without a permission
        // response.
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 32)
        try {
            assertNotNull(launch().viewModel.clevertapDefaultInstance)
        } finally {
            // Restored in finally so later launches run at the usual level.
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
        assertTrue(prefs.nativeInAppMessagePushPrompt)
        waitFor { shadowOf(notifications).notificationChannels.size == channels.size }
    }

    @Test
    fun oneSignalTakesTheCustomerOnceNotificationsAreAllowed() {
        useCompany(integration("ONESIGNAL", "app_id" to "APP"))
        prefs.customer = customer
        launch()
        assertEquals("APP", OneSignal.appId)
        assertEquals("7", OneSignal.externalUserId)
        assertEquals("ann@example.com", OneSignal.email)
        // Phone numbers are sent in international form with the GB country code from the company
        // locale. A leading zero is replaced by the code, a number that starts with + is kept as
        // it is, and a number without the zero gets the code added.
        assertEquals("+447700900123", OneSignal.smsNumber)
        prefs.customer = customer.copy(phone = "+33612345678")
        assertEquals("+33612345678", OneSignal.smsNumber)
        prefs.customer = customer.copy(phone = "7700900124")
        assertEquals("+447700900124", OneSignal.smsNumber)
        prefs.customer = null
        assertTrue(prefs.nativeInAppMessagePushPrompt)

        // With notifications switched off, another customer's sign-in must not reach OneSignal,
        // and the prompt flag stays false.
        prefs.nativeInAppMessagePushPrompt = false
        shadowOf(notifications).setNotificationsEnabled(false)
        prefs.customer = customer.copy(id = 8)
        prefs.customer = null
        assertEquals("7", OneSignal.externalUserId)
        assertFalse(prefs.nativeInAppMessagePushPrompt)
    }
}
