// Stand-in for Firebase Cloud Messaging's message (com.google.firebase:firebase-messaging), not served by the registry.
package com.google.firebase.messaging

import android.net.Uri

class RemoteMessage(val data: Map<String, String>, val notification: Notification?) {
    /** The notification part: a() is its body, b() its link, d() its title. */
    class Notification(private val title: String?, private val body: String?, private val link: Uri?) {
        fun a(): String? = body

        fun b(): Uri? = link

        fun d(): String? = title
    }
}
