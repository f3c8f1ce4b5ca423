/*
 * A branch's phone and status. Serializable lets it travel in a Bundle, and checkStatus compares
 * the status for an exact match.
 */
package com.evnelia.models

import java.io.Serializable

data class Branch(val phone: String?, val status: String?) : Serializable {
    fun checkStatus(status: String) = this.status == status
}
