/*
 * Creates push configuration objects. The host given at construction is the only stored value, and
 * it is passed into every PushserverConfig made here. The SecretStore from createEncryptedStore is
 * an input to createNetworkConfiguration, so it must be created first.
 */
package push.modules

import android.content.Context
import app.analytics3.AnalyticsEventManager
import app.keystore.KeystoreStringStore
import app.keystore.SecretStore
import pushserver.config.DeviceUidConfig
import pushserver.config.PushConfig
import pushserver.config.PushserverConfig
import pushserver.config.ServerRegistry
import settings.PushSettingsManager

class PushConfigModule(private val host: String) {
    fun createConfiguration(context: Context, eventManager: AnalyticsEventManager): PushConfig {
        return PushserverConfig(
            context = context,
            eventManager = eventManager,
            host = host
        )
    }

    fun createEncryptedStore(context: Context): SecretStore {
        // Backed by the private preferences file named "EncryptedUrlStore". Changing that name
        // would start from an empty file and lose previously saved values.
        return KeystoreStringStore(
            preferences = context.getSharedPreferences(
                "EncryptedUrlStore",
                Context.MODE_PRIVATE
            ),
        )

    }

    fun createNetworkConfiguration(context: Context, encryptedStore: SecretStore): ServerRegistry {
        return ServerRegistry(context, encryptedStore)
    }

    fun createDeviceConfiguration(context: Context): DeviceUidConfig {
        return DeviceUidConfig(context)
    }

    fun createPushSettingsManager(context: Context): PushSettingsManager {
        return PushSettingsManager(context)
    }

    companion object
}
