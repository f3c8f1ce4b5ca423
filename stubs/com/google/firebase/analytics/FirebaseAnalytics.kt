// Stand-in for Firebase Analytics, which needs Google's project keys: it keeps the logged events.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle

class FirebaseAnalytics private constructor() {
    val events = mutableListOf<Pair<String, Bundle>>()

    fun logEvent(name: String, params: Bundle?) {
        events += name to (params ?: Bundle())
    }

    companion object {
        private val instance = FirebaseAnalytics()

        /**
         * The context is unused here, unlike Firebase, which builds its instance from it.
         */
        @JvmStatic
        fun getInstance(context: Context) = instance
    }
}
