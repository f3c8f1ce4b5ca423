// Stand-in for Firebase Performance Monitoring, which needs Google's build plugins and project keys.
package com.google.firebase.perf

class FirebasePerformance private constructor() {
    /**
     * False here; Firebase starts with collection enabled.
     */
    var isPerformanceCollectionEnabled = false

    companion object {
        private val instance = FirebasePerformance()

        @JvmStatic
        fun getInstance() = instance
    }
}
