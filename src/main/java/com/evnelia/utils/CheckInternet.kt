package com.evnelia.utils

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData

/** Emits whether the device has a connected network. */
class CheckInternet(private val context: Context) : LiveData<Boolean>() {
    override fun onActive() {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        @Suppress("DEPRECATION")
        value = manager.activeNetworkInfo?.isConnected == true
    }
}
