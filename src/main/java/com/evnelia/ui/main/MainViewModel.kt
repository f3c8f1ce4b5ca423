/*
 * Main screen state. It exposes prefs' customerChanges as onCustomer, republishes the stored
 * customer on request, loads company settings into prefs, and clears the stored customer on
 * logout.
 */
package com.evnelia.ui.main

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.clevertap.android.sdk.CleverTapAPI
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.core.ui.RemoteConfigData
import com.evnelia.data.local.AppPrefs
import com.evnelia.data.remote.Api
import com.evnelia.models.Customer

class MainViewModel(val prefs: AppPrefs, private val api: Api) : BaseViewModel() {

    val config = RemoteConfigData()

    /**
     * Stays null unless a CleverTap instance is assigned. Tests expect null when the company has
     * no active Android CleverTap integration with both an id and a token.
     */
    var clevertapDefaultInstance: CleverTapAPI? = null

    val wasInBackground = MutableLiveData<Boolean>()

    val onCustomer: LiveData<Customer?> = prefs.customerChanges

    fun getCustomer() {
        // Pushes the stored customer into the shared LiveData so its observers redraw from it.
        prefs.customerChanges.value = prefs.customer
    }

    fun getDeliveryZoneSetting() = load(api.getCompany()) { prefs.company = it }

    fun getApplicationVersions(packageName: String) = load(api.getApplicationVersions(packageName))

    fun logout() {
        prefs.customer = null
    }
}
