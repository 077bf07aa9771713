// Stand-in for the edna push SDK's broadcasts to the app and its own notification drawing (NotificationHelper, NotificationConfig), served by no registry: nothing is broadcast or drawn.
package com.elvevan.android.push_lite

import android.content.Context
import android.os.Bundle
import pushserver.config.PushConfig

class NotificationConfig

fun PushConfig.getNotificationConfig() = NotificationConfig()

object NotificationHelper {
    fun sendError(context: Context, permissionsPrefix: String, error: String) {}

    fun sendDeviceAddress(context: Context, permissionsPrefix: String, deviceAddress: String) {}

    fun sendReceiverId(context: Context, permissionsPrefix: String, receiverId: String) {}

    fun showNotification(context: Context, config: NotificationConfig, tag: String, alertText: String?, pushMessage: Bundle) {}
}
