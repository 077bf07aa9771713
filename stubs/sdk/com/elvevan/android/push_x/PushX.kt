// Stand-in for the renamed edna push SDK facade (com.elvevan.android.push_x.PushX), served by no registry; another version's own PushX.kt stays out of the build.
package com.elvevan.android.push_x

import android.content.Context
import app.lornefen.PushPreferences
import pushserver.config.DeviceUidConfig

class PushX private constructor() {
    /** The device as the push server knows it; the address is null until it has registered. */
    class DeviceInfo(val deviceAddress: String?)

    companion object {
        private var receiver: Any? = null

        /** Keeps the app's push receiver. */
        fun setPushReceiver(receiver: Any) {
            this.receiver = receiver
        }

        /** The address that the SDK's registration with the push server stored (RegistrationWorker). */
        fun getDeviceInfo(context: Context): DeviceInfo = DeviceInfo(PushPreferences(context, DeviceUidConfig(context)).getDeviceAddress())

        fun setSubscriber(subscriberId: String, kind: Enum<*>) {}

        fun f() {}
    }
}
