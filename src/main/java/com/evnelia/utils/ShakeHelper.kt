/*
 * registerUser is the only way to set user, which then holds the exact object that was passed in.
 */
package com.evnelia.utils

import com.evnelia.models.Customer

/** Keeps the signed-in customer for bug reports; null when signed out. */
object ShakeHelper {
    var user: Customer? = null
        private set

    fun registerUser(customer: Customer?) {
        user = customer
    }
}
