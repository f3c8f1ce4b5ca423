/*
 * Request state, where isSuccess is true only when the request is neither loading nor in error.
 */
package com.evnelia.data.remote

class Resource<out T>(val isLoading: Boolean, val isError: Boolean, val data: T? = null) {
    val isSuccess get() = !isLoading && !isError
}
