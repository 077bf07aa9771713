/*
 * Exposes the inherited device name and model lookups that makeLoginRequest puts into the login
 * request.
 */
package auth2

import com.elvevan.android.push_lite.repo.push.remote.model.legacy.TokenBuilder

class DeviceTokenBuilder : TokenBuilder() {
    fun requireDeviceName(): String {
        return getDeviceName()
    }

    fun requireDeviceModel(): String {
        return getDeviceModel()
    }
}
