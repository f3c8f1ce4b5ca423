/*
 * Turns a Retrofit call into a LiveData of Resource that moves from a loading state to a final
 * success or error state.
 */
package com.evnelia.core.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.evnelia.data.remote.Resource
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

open class BaseViewModel : ViewModel() {

    protected fun <T> load(
        call: Call<T>,
        result: MutableLiveData<Resource<T>> = MutableLiveData(),
        onSuccess: (T) -> Unit = {}
    ): LiveData<Resource<T>> {
        // The loading state is set before enqueue, so observers always see it before any result.
        result.value = Resource(isLoading = true, isError = false)
        call.enqueue(object : Callback<T> {
            override fun onResponse(call: Call<T>, response: Response<T>) {
                val body = response.body()
                // onSuccess runs before the final value is set, and only for a non-null body. A
                // non-2xx response has a null body and therefore ends as an error.
                body?.let(onSuccess)
                // Setting value directly requires the main thread, which the callback executor
                // configured in Modules provides.
                result.value = Resource(isLoading = false, isError = body == null, data = body)
            }

            override fun onFailure(call: Call<T>, t: Throwable) {
                result.value = Resource(isLoading = false, isError = true)
            }
        })
        return result
    }
}
