// Stand-in for the renamed edna push SDK facade (com.elvevan.android.push_x.a_2), served by no registry.
package com.elvevan.android.push_x

import android.content.Context
import app.lornefen.PushPreferences
import pushserver.config.DeviceUidConfig

class a_2 {
    /** The device as the push server knows it; the address is null until it has registered. */
    class DeviceInfo(val deviceAddress: String?)

    private var receiver: Any? = null

    /** Keeps the app's push receiver. */
    fun a(receiver: Any) {
        this.receiver = receiver
    }

    /** The address that the SDK's registration with the push server stored (RegistrationWorker). */
    fun b(context: Context): DeviceInfo = DeviceInfo(PushPreferences(context, DeviceUidConfig(context)).getDeviceAddress())

    fun e(subscriberId: String, kind: Enum<*>) {}

    fun f() {}

    companion object {
        @JvmField
        val a = a_2()
    }
}
