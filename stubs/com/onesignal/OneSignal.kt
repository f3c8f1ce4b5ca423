// Stand-in for the OneSignal SDK, whose start needs its servers: it answers the push prompt from the
// app's notification permission and keeps the ids, e-mail, SMS number and tags that it is given.
package com.onesignal

import android.app.NotificationManager
import android.content.Context
import org.json.JSONObject

object OneSignal {
    var context: Context? = null
    var appId: String? = null
        private set
    var externalUserId: String? = null
        private set
    var email: String? = null
    var smsNumber: String? = null
    var tags = JSONObject()

    fun initWithContext(context: Context) {
        this.context = context.applicationContext
    }

    fun setAppId(appId: String) {
        this.appId = appId
    }

    fun promptForPushNotifications(
        fallbackToSettings: Boolean,
        handler: PromptForPushNotificationPermissionResponseHandler
    ) {
        // No prompt is shown and fallbackToSettings is ignored, unlike OneSignal, which asks the
        // user and can open the settings.
        handler.response(context!!.getSystemService(NotificationManager::class.java).areNotificationsEnabled())
    }

    fun setExternalUserId(id: String) {
        externalUserId = id
    }

    fun removeExternalUserId(handler: OSExternalUserIdUpdateCompletionHandler) {
        externalUserId = null
        handler.onSuccess(JSONObject())
    }

    fun setEmail(email: String, handler: EmailUpdateHandler) {
        this.email = email
        handler.onSuccess()
    }

    fun setSMSNumber(smsNumber: String, handler: OSSMSUpdateHandler) {
        this.smsNumber = smsNumber
        handler.onSuccess(JSONObject().put("sms_number", smsNumber))
    }

    fun sendTags(tags: JSONObject) {
        // Replaces every kept tag, unlike OneSignal, which only adds or updates the keys sent.
        this.tags = tags
    }

    fun interface PromptForPushNotificationPermissionResponseHandler {
        fun response(accepted: Boolean)
    }

    interface EmailUpdateHandler {
        fun onSuccess()
        fun onFailure(error: EmailUpdateError?)
    }

    interface OSSMSUpdateHandler {
        fun onSuccess(result: JSONObject?)
        fun onFailure(error: OSSMSUpdateError?)
    }

    interface OSExternalUserIdUpdateCompletionHandler {
        fun onSuccess(results: JSONObject?)
        fun onFailure(error: ExternalIdError?)
    }

    class EmailUpdateError(val message: String?)

    class OSSMSUpdateError(val message: String?)

    class ExternalIdError(val message: String?)
}
