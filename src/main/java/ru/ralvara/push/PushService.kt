/*
 * Receives FCM messages, tells their payload types apart by data keys, and shows them as
 * notifications that open SplashActivity. Messages with a notification block, a uniqueKey or RR_
 * fields are shown here. Edna-category messages go to FcmPushService, and all others are dropped.
 * New tokens are passed to AppsFlyer, Galvenor, preferences and Obtetec. showNotification loads
 * any image and posts the notification inside appScope.
 */
package ru.ralvara.push

import android.app.PendingIntent
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import app.api.EvroTor
import app.di.UiComponent
import app.obtetec.Obtetec
import cloud.galvenor.galvenor_firebase.GalvenorFirebase
import cloud.galvenor.mobile_sdk.Galvenor
import coil.Coil
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.appsflyer.AppsFlyerLib
import com.elvevan.android.push_lite.fcm.FcmPushService
import com.google.firebase.messaging.RemoteMessage
import javax.inject.Inject
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import logging.Logger
import preferences.AppPreferences
import redirect.FlocktoryApi
import ru.ralvara.R
import ru.ralvara.ui.activities.SplashActivity

class PushService : FcmPushService() {

    companion object

    @Inject internal lateinit var redirectService: FlocktoryApi
    @Inject internal lateinit var obtetec: Obtetec
    @Inject internal lateinit var appPrefs: AppPreferences
    @Inject internal lateinit var evroTor: EvroTor

    @Inject
    internal lateinit var appScope: CoroutineScope

    override fun onCreate() {
        super.onCreate()
        // Injection must run before any message or token callback reads the lateinit fields, or
        // they throw UninitializedPropertyAccessException.
        UiComponent.holder.component.injectPushService(this)
    }

    override fun onMessageReceived(message: RemoteMessage) {
        Logger.info("Message received $message")
        val data = message.data
        val notification = message.notification
        // Uninstall-tracking pings are never shown. When pushes are turned off in preferences,
        // every message is dropped here, edna ones included.
        if (data.containsKey("af-uinstall-tracking") || !appPrefs.isPushEnabled()) return
        if (notification != null) {
            // The first non-null key wins. With no link but landing-key "abc" and a url present,
            // link becomes "abc".
            val link = data["link"] ?: data["landing-key"] ?: data["landingUrl"] ?: data["url"]
            val imageUrl = notification.imageUrl
            val title = notification.title.orEmpty()
            val body = notification.body.orEmpty()
            // The url is also sent to the redirect API only when both landing-key and url are
            // non-empty. That check backs the !! below.
            if (data["landing-key"].isNullOrEmpty().not() && data["url"].isNullOrEmpty().not()) {
                appScope.launch {
                    redirectService.redirect(data["url"]!!)
                }
            }
            val rrNotificationId = data["RR_NotificationId"]
            // The id is stored in EvroTor and also added to the tap intent.
            evroTor.setNotificationId(rrNotificationId)
            showNotification(title, body, imageUrl, link, rrNotificationId)
        } else if (data.containsKey("uniqueKey")) {
            var galvenorNotificationUniqueKey = data["uniqueKey"]
            val link = data["clickUrl"]
            val imageUrl = data["imageUrl"]?.let { Uri.parse(it) }
            val title = data["title"].orEmpty()
            val text = data["message"].orEmpty()
            // Galvenor is told the push arrived before the notification is shown.
            galvenorNotificationUniqueKey?.let { Galvenor.onPushReceived(applicationContext, it) }
            showNotification(title, text, imageUrl, link, null, galvenorNotificationUniqueKey)
        } else if (data.containsKey("RR_Title")
            || data.containsKey("RR_Body")
            || data.containsKey("RR_ImageUrl")
        ) {
            val link =
                (
                    data["link"]
                        ?: data["landing-key"]
                        ?: data["landingUrl"]
                        ?: data["url"]
                    )
                    ?.removeSurrounding("\"")
            val imageUrl = data["RR_ImageUrl"]?.let { Uri.parse(it) }
            val title = data["RR_Title"].orEmpty()
            val body = data["RR_Body"].orEmpty()
            if (data["landing-key"].isNullOrEmpty().not() && data["url"].isNullOrEmpty().not()) {
                appScope.launch {
                    redirectService.redirect(data["url"]!!)
                }
            }
            val rrNotificationId = data["RR_NotificationId"]
            evroTor.setNotificationId(rrNotificationId)
            showNotification(title, body, imageUrl, link, rrNotificationId)
        } else if (data.containsKey("category") && data["category"] == "ednaPushCategory") {
            super.onMessageReceived(message)
        }
    }

    override fun onNewToken(token: String) {
        Logger.info("FCM token updated")
        AppsFlyerLib.getInstance().updateServerUninstallToken(applicationContext, token)
        Galvenor.updatePushToken(applicationContext, token, GalvenorFirebase)
        appPrefs.saveFcmToken(token)
        // The registered flag is set only if registerToken returns normally. If it throws, the
        // flag is not set.
        appScope.launch {
            obtetec.registerToken(token)
            appPrefs.setTokenRegistered(true)
        }
        super.onNewToken(token)
    }

    fun showNotification(
        title: String,
        body: String,
        imageUrl: Uri?,
        url: String?,
        rrNotificationId: String?,
        galvenorPushKey: String? = null
    ) {
        // When url is null the intent carries no data Uri, so SplashActivity opens without a deep
        // link.
        val intent = Intent(
            Intent.ACTION_VIEW,
            if (url != null) Uri.parse(url) else null,
            this,
            SplashActivity::class.java
        )
        intent.putExtra("push_notification", true)
        intent.putExtra("RR_NotificationId", rrNotificationId)
        intent.putExtra("uniqueKey", galvenorPushKey)
        // A random request code keeps each notification's PendingIntent and extras separate, and
        // FLAG_ONE_SHOT lets it fire only once.
        val pendingIntent = PendingIntent.getActivity(
            this,
            Random.nextInt(),
            intent,
            PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_IMMUTABLE
        )
        appScope.launch {
            // Any failure gives null and a plain notification: a load error, a non-success result,
            // or a drawable that is not a BitmapDrawable failing the cast. Hardware bitmaps are
            // turned off so that the result is an ordinary Bitmap.
            val bitmap: Bitmap? =
                kotlin.runCatching { imageUrl?.let { ((Coil.imageLoader(this@PushService).execute(ImageRequest.Builder(this@PushService).data(it).allowHardware(false).build()) as SuccessResult).drawable as BitmapDrawable).bitmap } }.getOrNull()
            // On Android 8 and later the notification appears only if a channel with id "default"
            // exists.
            val notificationBuilder = NotificationCompat.Builder(this@PushService, "default")
                .setContentTitle(title)
                .setContentText(body)
                .setSmallIcon(R.drawable.ic_notification)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent)
            bitmap?.let {
                notificationBuilder.setStyle(NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                notificationBuilder.setLargeIcon(bitmap)
            }
            val notification = notificationBuilder.build()
            val notificationManager = NotificationManagerCompat.from(this@PushService)
            // A random id makes every push a new notification rather than replacing an earlier
            // one.
            notificationManager.notify(
                Random.nextInt(),
                notification
            )
        }
    }
}
