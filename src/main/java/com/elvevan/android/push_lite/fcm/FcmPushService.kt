/*
 * Firebase messaging service that forwards incoming pushes to PushSenderWorker and new tokens to
 * RegistrationWorker, both under the "gcm" service name. It builds a DefaultPushClientProvider in
 * onCreate. It then uses that provider to find the gcm client and the FCM-enabled setting before
 * deciding whether to forward a message. Its companion holds the single cached token for the
 * process, which FcmPushClient reads and the Firebase completion listeners write.
 */
package com.elvevan.android.push_lite.fcm

import push.PushClient

import android.text.TextUtils

import app.push.util.CustomParams

import com.elvevan.android.push_lite.PushSenderWorker
import com.elvevan.android.push_lite.RegistrationWorker
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import provider.DefaultPushClientProvider
import provider.PushClientProvider

import logging.Logger

/**
 * Receives messages and new tokens from Firebase and hands them over to the push workers.
 */
open class FcmPushService : FirebaseMessagingService() {

    /**
     * Null until onCreate runs, so every use goes through a safe call.
     */
    private var clientProvider: PushClientProvider? = null

    override fun onCreate() {
        super.onCreate()
        clientProvider = DefaultPushClientProvider(applicationContext)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.log("Message received from FCM: %s", message.toString())

        Logger.log("Sending push received (to server and FCM)")

        //used to check: if Push with FCM pns came, but client uses other pns
        val pnsInMessage = message.from

        val client = getPushClient()
        if (client == null){
            Logger.log("Push client does not exist.")
            return
        }
        val ourSenderId = client.senderId

        val isFcmEnabled = clientProvider?.getSettings()?.isFcmEnabled() ?: false

        // A message is forwarded when its sender matches ours or FCM is enabled. For example, a
        // message from another sender is only logged when the setting is off or no settings exist.
        if (ourSenderId != pnsInMessage && !isFcmEnabled) {
            Logger.log("Push is send via FCM from other client: %s", pnsInMessage)
        } else {
            Logger.log("On new push via FCM")
            PushSenderWorker.enqueuePushSender(
                this,
                "gcm",
                CustomParams.fromMap(message.data)
            )
        }
    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)
        Logger.log("On new token call: %s", token)
        // The token setter writes this same field, so a token already stored by
        // TokenCompletionListener does not trigger a second registration.
        if (!TextUtils.isEmpty(token) && token != cachedToken) {
            Logger.log("On FCM token refresh: %s", token)
            cachedToken = token
            RegistrationWorker.startRegistration(
                this@FcmPushService,
                Pair("gcm", token)
            )
        }
    }

    override fun onSendError(messageId: String, exception: Exception) {
        Logger.error(messageId, exception)
        super.onSendError(messageId, exception)
    }

    private fun getPushClient(): PushClient? = clientProvider?.getClient("gcm")

    companion object DataStore {
        private var cachedToken = ""
        var token: String
            get() = cachedToken
            set(value) {
                cachedToken = value
            }
    }

}
