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

    /** A Galvenor push with this unique key was received: the report goes nowhere. */
    fun onPushReceived(context: Context, uniqueKey: String) {}

    /** Hands a new push token of the given provider to Galvenor: it goes nowhere. */
    fun updatePushToken(context: Context, token: String, provider: Any) {}

    /** Hands the device UUID the SDK assigned at init to the callback. */
    fun subscribeDeviceUuid(callback: (String) -> Unit) {
        deviceUuid?.let(callback)
    }

    fun executeAsyncOperation(context: Context, operationName: String, operationBody: String) {}
}
