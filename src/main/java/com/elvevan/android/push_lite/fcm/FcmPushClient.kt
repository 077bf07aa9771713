/*
 * Implements PushClient on Firebase Cloud Messaging. Token reads return the process-wide cached
 * token from FcmPushService when it is non-empty, and otherwise suspend on a Firebase token
 * request. Deletion suspends until DeleteTokenListener reports the result. The completion
 * listeners store or clear that cached token, so a deletion makes the next getToken ask Firebase
 * again. Acks are sent upstream as Firebase messages addressed with the sender id, which is read
 * from resources at construction.
 */
package com.elvevan.android.push_lite.fcm

import push.PushClient

import android.content.Context
import android.os.Bundle
import android.text.TextUtils

import util.ResourceUtils

import com.elvevan.android.push_lite.exception.InvalidTokenException
import com.elvevan.android.push_lite.exception.NonCriticalTokenException
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.RemoteMessage

import java.util.UUID

import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine

import logging.Logger

class FcmPushClient(context: Context) : PushClient() {


    private val fcmSenderId = ResourceUtils.getString(context, "gcm_defaultSenderId")

    override val libVersion: String
        get() = "3.17.3"

    @Throws(InvalidTokenException::class, NonCriticalTokenException::class)
    override suspend fun getToken(context: Context): String? {
        val token = FcmPushService.token
        return if (TextUtils.isEmpty(token)) {
            requestTokenSuspend()
        } else token
    }

    override suspend fun deleteToken(context: Context) {
        suspendCancellableCoroutine { cont ->
            try {
                Logger.log("Start fcm token deleting")
                FirebaseMessaging.getInstance().deleteToken().addOnCompleteListener(DeleteTokenListener(cont))
            } catch (e: Throwable) {
                // Errors thrown while starting the deletion pass through unchanged, whereas token
                // requests wrap them in InvalidTokenException.
                cont.resumeWithException(e)
            }
        }
    }

    override fun sendAck(context: Context, messageId: String?) {
        val data = Bundle().apply {
            putString("processed", "true")
        }
        Logger.log("Send ack to FCM for messageId = %s", messageId)
        FirebaseMessaging.getInstance().send(
            RemoteMessage.Builder("$fcmSenderId@gcm.googleapis.com")
                .setMessageId(if (messageId != null) "ack$messageId" else UUID.randomUUID().toString())
                .build()
        )
        Logger.log("Ack to FCM for messageId = %s is sent", messageId)
    }

    override val pns: String
        get() = GOOGLE_PUSH_NOTIFICATION_SERVICE

    override val senderId: String
        get() = fcmSenderId


    private suspend fun requestTokenSuspend(): String = suspendCancellableCoroutine { cont ->
        try {
            FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompletionListener(cont))
        } catch (e: Throwable) {
            cont.resumeWithException(InvalidTokenException(e))
        }
    }

    companion object {
        /**
         * Reported as pns; FcmPushService uses the same "gcm" literal for client lookup and for
         * both workers.
         */
        const val GOOGLE_PUSH_NOTIFICATION_SERVICE = "gcm"
    }
}
