// Stand-in for the edna push SDK's broadcasts to the app (NotificationHelper), served by no registry: nothing is broadcast.
package com.elvevan.android.push_lite

import android.content.Context

object NotificationHelper {
    fun sendError(context: Context, permissionsPrefix: String, error: String) {}

    fun sendDeviceAddress(context: Context, permissionsPrefix: String, deviceAddress: String) {}

    fun sendReceiverId(context: Context, permissionsPrefix: String, receiverId: String) {}
}
