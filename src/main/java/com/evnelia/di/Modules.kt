/*
 * Koin module that registers one AppPrefs and one Api instance for the whole application, plus
 * factories for the view models. The two get() calls in each view model factory resolve by type
 * against the definitions registered in Koin.
 */
package com.evnelia.di

import androidx.core.content.ContextCompat
import com.evnelia.R
import com.evnelia.core.ui.BaseViewModel
import com.evnelia.data.local.AppPrefs
import com.evnelia.data.remote.Api
import com.evnelia.ui.auth.AuthViewModel
import com.evnelia.ui.main.MainViewModel
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val koinModules = module {
    single { AppPrefs(androidContext()) }
    single {
        Retrofit.Builder()
            .baseUrl(androidContext().getString(R.string.base_url))
            .callbackExecutor(ContextCompat.getMainExecutor(androidContext()))
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(Api::class.java)
    }
    viewModel { BaseViewModel() }
    viewModel { MainViewModel(get(), get()) }
    viewModel { AuthViewModel(get(), get()) }
}
