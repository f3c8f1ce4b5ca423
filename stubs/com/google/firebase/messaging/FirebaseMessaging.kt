// Stand-in for Firebase Cloud Messaging, which needs Google's servers: the token is generated here.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val generatedToken = UUID.randomUUID().toString()

    /**
     * Already complete, unlike Firebase's task, which waits on its servers.
     */
    val token: Task<String> get() = Tasks.forResult(generatedToken)

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance() = instance
    }
}
