/*
 * Holds a push notification's display data as one immutable value, built from a PushNotification
 * through fromNotification. That factory copies the text, sound, vibration, deep link, action and
 * channel fields across unchanged, and leaves priority, channelPriority, thumbnailIcon, logoUrl
 * and bigPictureUrl at their defaults.
 */
package app.push

import android.graphics.Bitmap
import deeplink.DeepLinkData
import style.NotificationStyle

/**
 * Absent text fields are null, and lights and thumbnailIconColor default to -1; logoUrl and
 * bigPictureUrl hold Bitmap values.
 */
internal data class PushNotificationFormed(
    val id: Int,
    val messageId: String,
    val title: String? = null,
    val bigTitle: String? = null,
    val message: String? = null,
    val bigMessage: String? = null,
    val lights: Int = -1,
    val thumbnailIconColor: Int = -1,
    val soundFileName: String? = null,
    val vibration: List<Long> = emptyList(),
    val chlSentAt: String? = null,
    val deepLinkData: DeepLinkData? = null,
    val actions: List<Action> = emptyList(),
    val priority: Int = 1,
    val channelId: String = "Default channel",
    val channelName: String = "Default channel",
    val channelPriority: Int = 4,
    val customParams: Map<String, String> = mutableMapOf(),
    val thumbnailIcon: NotificationStyle? = null,
    val logoUrl: Bitmap? = null,
    val bigPictureUrl: Bitmap? = null,
) {

    companion object {
        /**
         * The result always has priority 1, channelPriority 4 and null images, whatever the source
         * holds.
         */
        internal fun fromNotification(notification: PushNotification): PushNotificationFormed =
            with(notification) {
                // Inside with, each right-hand name such as id reads the matching property of
                // notification.
                PushNotificationFormed(
                    id = id,
                    messageId = messageId,
                    title = title,
                    bigTitle = bigTitle,
                    message = message,
                    bigMessage = bigMessage,
                    lights = lights,
                    thumbnailIconColor = thumbnailIconColor,
                    soundFileName = soundFileName,
                    vibration = vibration,
                    chlSentAt = chlSentAt,
                    deepLinkData = deepLinkData,
                    actions = actions,
                    channelId = channelId,
                    channelName = channelName,
                    customParams = customParams,
                )
            }
    }
}
