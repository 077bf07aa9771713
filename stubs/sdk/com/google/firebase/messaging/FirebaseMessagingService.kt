// Stand-in for Firebase Cloud Messaging's service (com.google.firebase:firebase-messaging), not served by the registry.
package com.google.firebase.messaging

import android.app.Service
import android.content.Intent
import android.os.IBinder

abstract class FirebaseMessagingService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    open fun onSendError(messageId: String, exception: Exception) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
