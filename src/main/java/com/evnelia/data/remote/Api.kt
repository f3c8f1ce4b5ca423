/*
 * Retrofit endpoints, resolved relative to the base URL set in Modules. Each returns a Call that
 * BaseViewModel.load can enqueue.
 */
package com.evnelia.data.remote

import com.evnelia.models.ApplicationVersion
import com.evnelia.models.Branch
import com.evnelia.models.Company
import com.evnelia.models.Customer
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Query

interface Api {
    /**
     * Form encoding sends email and password as URL-encoded form fields rather than as a JSON
     * body.
     */
    @FormUrlEncoded
    @POST("login")
    fun login(@Field("email") email: String, @Field("password") password: String): Call<Customer>

    /**
     * The customer is serialized to the request body by the Gson converter registered in Modules.
     */
    @PUT("customer")
    fun updateCustomer(@Body customer: Customer): Call<Customer>

    @GET("company")
    fun getCompany(): Call<Company>

    @GET("branch")
    fun getBranch(): Call<Branch>

    /**
     * packageName is appended as a query parameter, and Gson parses the response body as a list.
     */
    @GET("application-versions")
    fun getApplicationVersions(@Query("packageName") packageName: String): Call<List<ApplicationVersion>>
}
