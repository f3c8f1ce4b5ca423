/*
 * Wraps a private SharedPreferences file behind typed properties. The simple properties read and
 * write their own key on every access. customer and company are stored as Gson JSON, but they are
 * read only once, at construction, and cached after that. Their setters update the cache and the
 * stored JSON together, and the customer setter also pushes the new value to customerChanges.
 */
package com.evnelia.data.local

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.evnelia.models.Company
import com.evnelia.models.Customer
import com.google.gson.Gson

class AppPrefs(context: Context) {
    private val prefs = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    private val gson = Gson()

    /**
     * Only the customer setter feeds this LiveData. It holds no value until the first assignment.
     */
    val customerChanges = MutableLiveData<Customer?>()

    var isRemember: Boolean
        get() = prefs.getBoolean("isRemember", false)
        set(value) = prefs.edit().putBoolean("isRemember", value).apply()

    var userNameRemember: String?
        get() = prefs.getString("userNameRemember", null)
        set(value) = prefs.edit().putString("userNameRemember", value).apply()

    var passwordRemember: String?
        get() = prefs.getString("passwordRemember", null)
        set(value) = prefs.edit().putString("passwordRemember", value).apply()

    var nativeInAppMessagePushPrompt: Boolean
        get() = prefs.getBoolean("nativeInAppMessagePushPrompt", false)
        set(value) = prefs.edit().putBoolean("nativeInAppMessagePushPrompt", value).apply()

    var language: String?
        get() = prefs.getString("language", null)
        set(value) = prefs.edit().putString("language", value).apply()

    /**
     * Assigning null writes a null string, which SharedPreferences treats as removing the key, so
     * the next construction reads null.
     */
    var customer: Customer? = read("customer", Customer::class.java)
        set(value) {
            field = value
            write("customer", value)
            // MutableLiveData.value can only be set on the main thread, so the customer property
            // must be assigned from that thread.
            customerChanges.value = value
        }

    var company: Company? = read("company", Company::class.java)
        set(value) {
            field = value
            write("company", value)
        }

    /**
     * An absent key yields null without calling Gson.
     */
    private fun <T> read(key: String, type: Class<T>): T? =
        prefs.getString(key, null)?.let { gson.fromJson(it, type) }

    private fun write(key: String, value: Any?) =
        prefs.edit().putString(key, value?.let { gson.toJson(it) }).apply()
}
