/*
 * Holds every field needed to build one push notification, with defaults so callers set only what
 * a message supplies. As a data class, it gets value equality and copy.
 */
package app.push

import android.app.NotificationManager.IMPORTANCE_HIGH
import deeplink.DeepLinkData

data class PushNotification
constructor(
    val id: Int,
    val messageId: String,
    val title: String? = null,
    val bigTitle: String? = null,
    val message: String? = null,
    val bigMessage: String? = null,
    val thumbnailIconUrl: String? = null,
    val logoUrl: String? = null,
    val bigPictureUrl: String? = null,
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
    val channelPriority: Int = IMPORTANCE_HIGH,
    val customParams: Map<String, String> = mutableMapOf()
) {
    companion object {
        /**
         * Fills only the two required values and leaves every optional field at its default,
         * including the default channel id and name and high channel importance.
         */
        fun createDefault() = PushNotification(0, "")
    }
}
