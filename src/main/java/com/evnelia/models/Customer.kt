/*
 * Customer profile, Serializable so it can travel in a Bundle. Only the id and names must be
 * given, and receivePushNotification is the only field that can be changed after creation.
 */
package com.evnelia.models

import java.io.Serializable

data class Customer(
    val id: Int,
    val firstName: String?,
    val lastName: String?,
    val email: String?,
    val phone: String? = null,
    val promotionEmail: Boolean = false,
    val promotionSms: Boolean = false,
    val registrationDate: String? = null,
    val language: String? = null,
    val country: String? = null,
    val customerType: String? = null,
    var receivePushNotification: Boolean = false,
    val freeDelivery: Boolean = false
) : Serializable
