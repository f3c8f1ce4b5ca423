/*
 * Small helpers for dp conversion, CleverTap events and email checks.
 */
package com.evnelia.utils

import android.content.Context
import android.util.Patterns
import android.util.TypedValue
import com.clevertap.android.sdk.CleverTapAPI
import com.evnelia.models.Customer

object Util {
    /**
     * Returns pixels as a float. For example, 8 dp at density 2 gives 16.
     */
    fun toDp(context: Context, value: Int) = TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP, value.toFloat(), context.resources.displayMetrics
    )

    fun trackEvent(cleverTap: CleverTapAPI?, name: String, properties: Map<String, Any?>) {
        // Does nothing when no CleverTap instance exists.
        cleverTap?.pushEvent(name, properties)
    }

    /**
     * Returns true for any non-null customer.
     */
    fun sendDataTagsOneSignal(customer: Customer?) = customer != null

    fun isValidEmailAddress(text: String) = Patterns.EMAIL_ADDRESS.matcher(text).matches()
}
