/*
 * LiveData that reports connectivity and is recomputed whenever it gains an active observer. It is
 * true only when an active network exists and is connected, and false when there is no network.
 */
package com.evnelia.utils

import android.content.Context
import android.net.ConnectivityManager
import androidx.lifecycle.LiveData

class CheckInternet(private val context: Context) : LiveData<Boolean>() {
    override fun onActive() {
        val manager = context.getSystemService(ConnectivityManager::class.java)
        value = manager.activeNetworkInfo?.isConnected == true
    }
}
