// Stand-in for Firebase Crashlytics, which starts only with Google's build plugins and project keys:
// it keeps what it is given.
package com.google.firebase.crashlytics

class FirebaseCrashlytics private constructor() {
    /**
     * False here, unlike Firebase, where collection is on unless it is turned off.
     */
    var isCrashlyticsCollectionEnabled = false
    val customKeys = mutableMapOf<String, String>()
    val logs = mutableListOf<String>()
    var userId: String? = null
        private set

    fun setCustomKey(key: String, value: String) {
        customKeys[key] = value
    }

    fun setUserId(id: String) {
        userId = id
    }

    fun log(message: String) {
        logs += message
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance() = instance
    }
}
