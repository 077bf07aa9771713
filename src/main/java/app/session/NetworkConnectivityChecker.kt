/*
 * Answers whether the device has a usable network by checking the active network's transport type.
 * It returns false when there is no active network, when its capabilities are unavailable, or when
 * no listed transport matches.
 */
package app.session

import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class NetworkConnectivityChecker(
    private val networkManager: ConnectivityManager,
) : ConnectionChecker {
    override fun isConnected(): Boolean {
        // Both lookups can return null, for example when the device is offline, and each null
        // short-circuits to false.
        val network = networkManager.activeNetwork ?: return false
        val networkCapabilities = networkManager.getNetworkCapabilities(network) ?: return false
        // Only the transport is read; a transport absent from this list, such as LoWPAN, falls
        // through to false.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH) -> true
            else -> false
        }
    }
}
