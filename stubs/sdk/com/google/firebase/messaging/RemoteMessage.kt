// Stand-in for Firebase Cloud Messaging's message (com.google.firebase:firebase-messaging), not served by the registry.
package com.google.firebase.messaging

import android.net.Uri

class RemoteMessage(val data: Map<String, String>, val notification: Notification?, val from: String? = null) {
    /** getData, as the vendored push SDK calls it. */
    fun a(): Map<String, String> = data

    /** getFrom (the sender), as the vendored push SDK calls it. */
    fun f(): String? = from

    /** The notification part: a() is its body, b() its link, d() its title. */
    class Notification(private val title: String?, private val body: String?, private val link: Uri?) {
        fun a(): String? = body

        fun b(): Uri? = link

        fun d(): String? = title
    }

    /** b() sets the message id, a() builds. */
    class Builder(to: String) {
        private var messageId: String? = null

        fun b(messageId: String): Builder = apply { this.messageId = messageId }

        fun a(): RemoteMessage = RemoteMessage(mapOf("message_id" to messageId.orEmpty()), null)
    }
}
