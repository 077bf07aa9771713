/*
 * Concrete PushConfig whose platform name sets the permissions-prefix meta key to
 * com.pushserver.android.permissions.prefix.
 */
package pushserver.config

import android.content.Context
import app.analytics3.AnalyticsEventManager

class PushserverConfig(context: Context, eventManager: AnalyticsEventManager, encodedAppId: String?) :
        PushConfig(context, eventManager, encodedAppId) {
    override val platformName: String
        get() = "pushserver"
}
