// Stand-in for Firebase Cloud Messaging (com.google.firebase:firebase-messaging), not served by the registry: the token is made on this device.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.UUID

class FirebaseMessaging private constructor() {
    private var current = UUID.randomUUID().toString()

    val token: Task<String> get() = Tasks.forResult(current)

    /** The next token is a new one. */
    fun deleteToken(): Task<Void> {
        current = UUID.randomUUID().toString()
        return Tasks.forResult(null)
    }

    /** Upstream messages go nowhere. */
    fun send(message: RemoteMessage) {}

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
