/*
 * Holds sign-in state. Login results go to login, and a successful login is stored in prefs before
 * the branch is fetched into branch.
 */
package com.evnelia.ui.auth

import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.data.remote.Api
import com.evnelia.data.remote.Resource
import com.evnelia.models.Branch
import com.evnelia.models.Customer

class AuthViewModel(private val prefs: AppPrefs, private val api: Api) : BaseViewModel() {

    val signInBundle = MutableLiveData(Bundle())

    val login = MutableLiveData<Resource<Customer>>()

    val branch = MutableLiveData<Resource<Branch>>()

    val tabIndex = MutableLiveData(0)

    var customer: Customer? = null

    /**
     * AuthFragment sets this from its arguments. It marks a sign-in that should go on to checkout.
     */
    var isCheckout = false

    /**
     * The block receives the loaded customer. The branch request is chained inside it, so it
     * starts only after a login has produced a customer.
     */
    fun login(email: String, password: String) = load(api.login(email, password), login) {
        prefs.customer = it
        load(api.getBranch(), branch)
    }

    fun updateCustomer(customer: Customer) = load(api.updateCustomer(customer))

    fun setTabIndex(index: Int) {
        tabIndex.value = index
    }
}
