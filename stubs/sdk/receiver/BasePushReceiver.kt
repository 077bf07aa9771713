// Stand-in for the edna push SDK's base receiver (receiver.BasePushReceiver), served by no registry: callbacks do nothing.
package receiver

import android.content.Context
import app.push.PushNotification

open class BasePushReceiver(protected val context: Context) {
    open fun onMessageReceived(message: PushNotification) {}

    open fun onNewDeviceAddress(newDeviceAddress: String, deviceUid: String) {}
}
