// Stand-in for the Galvenor marketing SDK core (cloud.galvenor.mobile_sdk.Galvenor), served by no registry.
package cloud.galvenor.mobile_sdk

import android.content.Context
import java.util.UUID

object Galvenor {
    private var deviceUuid: String? = null

    fun init(context: Context, configuration: GalvenorConfiguration, pushProviders: List<Any>) {
        if (deviceUuid == null) deviceUuid = UUID.randomUUID().toString()
    }

    fun initPushServices(context: Context, pushProviders: List<Any>) {}

    /** Hands the device UUID the SDK assigned at init to the callback. */
    fun subscribeDeviceUuid(callback: (String) -> Unit) {
        deviceUuid?.let(callback)
    }

    fun executeAsyncOperation(context: Context, operationName: String, operationBody: String) {}
}
