/*
 * Creates a new PushSettingsStore from the given context on each call.
 */
package push.modules

import android.content.Context
import settings.PushSettingsStore

class PushSettingsModule {
    fun createPushSettingsStore(context: Context): PushSettingsStore {
        return PushSettingsStore(context)
    }
}
