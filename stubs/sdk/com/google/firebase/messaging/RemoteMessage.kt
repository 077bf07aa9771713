// Stand-in for Firebase Cloud Messaging's message (com.google.firebase:firebase-messaging), not served by the registry.
package com.google.firebase.messaging

import android.net.Uri

/** from is the sender. */
class RemoteMessage(val data: Map<String, String>, val notification: Notification?, val from: String? = null) {
    /** The notification part. */
    class Notification(val title: String?, val body: String?, val imageUrl: Uri?)

    class Builder(to: String) {
        private var messageId: String? = null

        fun setMessageId(messageId: String): Builder = apply { this.messageId = messageId }

        fun build(): RemoteMessage = RemoteMessage(mapOf("message_id" to messageId.orEmpty()), null)
    }
}
