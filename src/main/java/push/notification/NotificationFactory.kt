/*
 * Builds an Android Notification from a PushNotificationFormed. It first makes sure the push's
 * channel exists, then passes the text, vibration, lights, color, action buttons, tap target and
 * style to the supplied builder. Each tap target is a PendingIntent over an intent array in which
 * the app's launch intent sits below NotificationHandlingActivity, which gets the Action and
 * custom params under the "action" and "action_params" extras. External deep links either start
 * the intent from DeepLinkIntents directly or, when catchDeepLink is set, go through
 * NotificationHandlingActivity alone. ensureChannel runs first because the channel's sound, lights
 * and vibration are set only when it is created.
 */
package push.notification

import Gd.c_2
import T1.l_2
import app.push.style.NotificationStyle
import logging.Logger
import deeplink.DeepLinkData
import app.push.deeplink.DeepLinkIntents
import app.push.Action
import app.push.PushNotificationFormed
import app.push.util.CustomParams

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.media.AudioAttributes
import android.net.Uri

import com.elvevan.android.push_lite.NotificationHandlingActivity

/**
 * Holds only the Context, which is used for the channel lookup, package name, launch intent and
 * PendingIntents; no state is kept between calls.
 */
class NotificationFactory(private val context: Context) {

    /**
     * Mutates the passed builder in place rather than creating one, then returns what its final
     * c() call yields.
     */
    fun buildNotification(pushNotification: PushNotificationFormed, notificationBuilder: l_2.e_2): Notification {
        // Runs before any builder call, so the channel for channelId is created with this push's
        // sound, lights and vibration if it does not exist yet.
        ensureChannel(pushNotification)
        // Only PictureStyle and IconStyle are matched; any other value leaves the builder
        // untouched here.
        when (val thumbnail = pushNotification.thumbnailIcon) {
            is NotificationStyle.PictureStyle -> {
                notificationBuilder.v(thumbnail.url)
            }
            is NotificationStyle.IconStyle -> {
                notificationBuilder.u(thumbnail.name)
            }
        }
        notificationBuilder
            .k(pushNotification.title)
            .j(pushNotification.message)
            .y(pushNotification.message)
            .z(pushNotification.vibration.toLongArray())
        // -1 marks lights as unset, so opaque white (0xFFFFFFFF, which is -1 as an Int) also
        // counts as unset; any other color is passed with DEFAULT_FLASH_DURATION as both following
        // arguments.
        if (pushNotification.lights != -1) {
            notificationBuilder.p(
                pushNotification.lights, DEFAULT_FLASH_DURATION,
                DEFAULT_FLASH_DURATION
            )
        }
        // The same -1 rule applies here: the color goes to the builder only when it is set.
        if (pushNotification.thumbnailIconColor != -1) {
            notificationBuilder.h(pushNotification.thumbnailIconColor)
        }
        // Each action becomes its own button with its own PendingIntent; an empty list adds none.
        pushNotification.actions.forEach { action ->
            val intentWithAction = Intent(context, NotificationHandlingActivity::class.java)
                .putExtra(
                    "action",
                    action
                )
                .putExtra(
                    "action_params",
                    CustomParams.mapToBundle(pushNotification.customParams)
                )
            // The launch intent goes first because getActivities starts the last intent on top, so
            // the app's main activity sits beneath NotificationHandlingActivity in the back stack.
            val intentWithoutAction = createLaunchIntent()?.let {
                it.putExtra("action", action)
                    ?.putExtra("action_params",
                        CustomParams.mapToBundle(pushNotification.customParams))
            }
            // FLAG_IMMUTABLE stops the receiver from filling in the intents. FLAG_UPDATE_CURRENT
            // replaces the extras of any existing PendingIntent that has the same request code and
            // equal intents.
            val pendingIntent = PendingIntent.getActivities(
                context,
                c_2.a.e(0, Int.MAX_VALUE),
                arrayOf(intentWithoutAction, intentWithAction),
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )

            val notificationAction =
                l_2.a_2.a_3(
                    android.R.drawable.ic_menu_send,
                    action.title,
                    pendingIntent
                )
                    .a()
            notificationBuilder.b(notificationAction)
        }
        // Without deepLinkData, a tap still opens NotificationHandlingActivity, through a
        // DeepLinkAction whose link is null.
        pushNotification.deepLinkData?.let { data ->
            val intentArray: Array<Intent?> = createDeepLinkIntents(pushNotification.messageId, data, pushNotification.customParams)
            val intent = PendingIntent.getActivities(
                context,
                c_2.a.e(0, Int.MAX_VALUE),
                intentArray,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            notificationBuilder.i(intent)
        } ?: run {
            val intentArray: Array<Intent?> = createDefaultIntents(pushNotification.messageId, pushNotification.customParams)
            val intent = PendingIntent.getActivities(
                context,
                c_2.a.e(0, Int.MAX_VALUE),
                intentArray,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            notificationBuilder.i(intent)
        }

        // With a big picture, the logo falls back to bigPictureUrl; without one, the logo is set
        // only when logoUrl is present.
        if (pushNotification.bigPictureUrl != null) {
            notificationBuilder.o(pushNotification.logoUrl ?: pushNotification.bigPictureUrl)
            // In both branches bigMessage falls back to title and bigTitle falls back to message.
            notificationBuilder.x(
                l_2.b_2()
                    .i(pushNotification.bigPictureUrl)
                    .h(null)
                    .j(
                        pushNotification.bigMessage
                            ?: pushNotification.title
                    )
                    .k(pushNotification.bigTitle ?: pushNotification.message)
            )
        } else {
            pushNotification.logoUrl?.let { url ->
                notificationBuilder.o(url)
            }
            notificationBuilder.x(
                l_2.c_2()
                    .i(pushNotification.bigMessage ?: pushNotification.title)
                    .h(pushNotification.bigTitle ?: pushNotification.message)
            )
        }

        // Priority, true and the sound URI from getSoundUri are passed last, after the style has
        // been set.
        notificationBuilder
            .s(pushNotification.priority)
            .f(true)
            .w(getSoundUri(pushNotification))
            .c()

        return notificationBuilder.c()
    }

    /**
     * Builds the same two-intent stack as the action buttons, carrying DeepLinkAction(messageId,
     * null) and the custom params.
     */
    private fun createDefaultIntents(messageId: String, customParams: Map<String, Any>?): Array<Intent?> {
        val action = Action.DeepLinkAction(messageId, null)
        val intentWithAction: Intent =
            Intent(context, NotificationHandlingActivity::class.java)
                .putExtra("action", action)
                .putExtra(
                    "action_params",
                    CustomParams.mapToBundle(customParams)
                )
        val intentWithoutAction: Intent? = createLaunchIntent()
            ?.putExtra("action", action)
            ?.putExtra(
                "action_params",
                CustomParams.mapToBundle(customParams)
            )

        return arrayOf(intentWithoutAction, intentWithAction)
    }

    /**
     * Returns the intent array for the tap PendingIntent: two intents for internal links and one
     * for external links.
     */
    private fun createDeepLinkIntents(
        messageId: String,
        deepLinkData: DeepLinkData,
        customParams: Map<String, Any>?
    ): Array<Intent?> {
        Logger.log("DeepLinkData = $deepLinkData")
        return when (deepLinkData) {
            is DeepLinkData.InternalDeepLink -> {
                Logger.log("Create InternalDeepLink intent")
                // Internal links keep the launch-intent-plus-handler stack and pass the link
                // inside the DeepLinkAction.
                val action = Action.DeepLinkAction(messageId, deepLinkData.link)
                val intentWithAction = Intent(context, NotificationHandlingActivity::class.java)
                    .putExtra("action", action)
                    .putExtra("action_params",
                        CustomParams.mapToBundle(customParams))
                val intentWithoutAction: Intent? = createLaunchIntent()
                    ?.putExtra("action", action)
                    ?.putExtra(
                        "action_params",
                        CustomParams.mapToBundle(customParams)
                    )

                arrayOf(intentWithoutAction, intentWithAction)
            }
            is DeepLinkData.ExternalDeepLink -> {
                Logger.log("Create ExternalDeeplink intent")
                val intent = DeepLinkIntents.createIntent(deepLinkData)
                Logger.log("CatchDeepLink: ${deepLinkData.catchDeepLink}")
                // When catchDeepLink is true, only NotificationHandlingActivity starts, getting
                // the whole DeepLinkData in an ExternalDeepLinkAction and no action_params;
                // otherwise the external intent starts directly, with no extras added here.
                if (deepLinkData.catchDeepLink) {
                    val action = Action.ExternalDeepLinkAction(messageId, deepLinkData)
                    val intentWithoutAction = Intent(context, NotificationHandlingActivity::class.java)
                        .putExtra("action", action)
                    arrayOf(
                        intentWithoutAction,
                    )
                } else {
                    arrayOf(intent)
                }
            }
        }
    }


    /*
      Creates main activity intent
     */
    private fun createLaunchIntent(): Intent? {
        val mPackageName: String = context.packageName
        val intent: Intent? = context.packageManager.getLaunchIntentForPackage(mPackageName)
        // SINGLE_TOP reuses the main activity if it is already on top of its task instead of
        // stacking a new instance; the lookup yields null when the package has no launcher
        // activity.
        return intent?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
    }

    private fun getSoundUri(pushNotification: PushNotificationFormed): Uri {
        val soundUri = Uri.parse(
            "${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}"
                    + "/raw/${pushNotification.soundFileName}"
        )
        return soundUri
    }

    private fun ensureChannel(pushNotification: PushNotificationFormed) {
        val notificationManager = context.getSystemService(
            Context.NOTIFICATION_SERVICE
        ) as NotificationManager

        // This lookup by channelId decides whether the settings below are applied at all.
        var notificationChannel =
            notificationManager.getNotificationChannel(pushNotification.channelId)
        // Sound, lights and vibration are set only on a new channel; for an existing channelId
        // this push's values are ignored, and the existing channel is passed unchanged to
        // createNotificationChannel.
        if (notificationChannel == null) {
            notificationChannel = NotificationChannel(
                pushNotification.channelId,
                pushNotification.channelName, pushNotification.channelPriority
            )
            val audioAttributes = AudioAttributes.Builder()
                .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                .build()

            if (pushNotification.lights != -1) {
                notificationChannel.enableLights(true)
                notificationChannel.lightColor = pushNotification.lights
            }

            notificationChannel.enableVibration(true)
            // An empty pattern leaves vibration enabled with the system default pattern.
            if (pushNotification.vibration.toLongArray().isNotEmpty()) {
                notificationChannel.vibrationPattern = pushNotification.vibration.toLongArray()
            }
            notificationChannel.setSound(getSoundUri(pushNotification), audioAttributes)
        }
        notificationManager.createNotificationChannel(notificationChannel)
    }

    companion object {
        /**
         * Passed twice, together with the lights color, in buildNotification.
         */
        private const val DEFAULT_FLASH_DURATION = 1000
    }

}
