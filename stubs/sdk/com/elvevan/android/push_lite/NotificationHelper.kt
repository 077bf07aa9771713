// Stand-in for the edna push SDK's broadcasts to the app and its own notification drawing (NotificationHelper, NotificationConfig), served by no registry:
// nothing is broadcast; a message is drawn as a plain notification of its alert text that opens the app's launcher with the message's data.
package com.elvevan.android.push_lite

import android.app.PendingIntent
import android.content.Context
import android.os.Bundle
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import pushserver.config.PushConfig

class NotificationConfig

fun PushConfig.getNotificationConfig() = NotificationConfig()

object NotificationHelper {
    fun sendError(context: Context, permissionsPrefix: String, error: String) {}

    fun sendDeviceAddress(context: Context, permissionsPrefix: String, deviceAddress: String) {}

    fun sendReceiverId(context: Context, permissionsPrefix: String, receiverId: String) {}

    fun showNotification(context: Context, config: NotificationConfig, tag: String, alertText: String?, pushMessage: Bundle) {
        val open = context.packageManager.getLaunchIntentForPackage(context.packageName)!!.putExtras(pushMessage)
        val notification = NotificationCompat.Builder(context, "default")
            .setContentTitle(pushMessage.getString("title") ?: context.applicationInfo.loadLabel(context.packageManager))
            .setContentText(alertText)
            .setSmallIcon(context.applicationInfo.icon.takeIf { it != 0 } ?: android.R.drawable.stat_notify_chat)
            .setAutoCancel(true)
            .setContentIntent(PendingIntent.getActivity(context, tag.hashCode(), open, PendingIntent.FLAG_IMMUTABLE))
            .build()
        NotificationManagerCompat.from(context).notify(tag, 0, notification)
    }
}
