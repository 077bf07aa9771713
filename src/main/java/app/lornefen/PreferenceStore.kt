package app.lornefen

import app.push.token.DeviceTokens

/** The push SDK's own store of device uid, tokens, addresses and message ids (PushPreferences). */
interface PreferenceStore {
    fun getDeviceUid(): String
    fun isDelivered(mid: String?): Boolean
    fun markDelivered(mid: String?)
    fun isOpened(mid: String?): Boolean
    fun markOpened(mid: String?)
    fun isSeen(mid: String?): Boolean
    fun markSeen(mid: String?)
    fun isRecentId(mid: String?): Boolean
    fun addRecentId(mid: String?)
    fun getRecentId(): String?
    fun getReceivedIds(): MutableSet<String?>
    fun addReceived(ids: Set<String>)
    fun deleteReceived(ids: Set<String>)
    fun clearUnread()
    fun getTokens(): DeviceTokens?
    fun getTokenExpiryTimes(): Map<String, Long>
    fun saveTokens(token: DeviceTokens?)
    fun saveTokensLastUpdate(map: Map<String, Number>)
    fun getLibVersion(): String?
    fun saveLibVersion(version: String?)
    fun getRegistrationId(): String?
    fun saveRegistrationId(id: String?)
    fun getDeviceAddress(): String?
    fun saveDeviceAddress(address: String?)
    fun getPublicKey(): String?
    fun savePublicKey(key: String?)
    fun getSyncToken(serverId: String): String
    fun saveSyncToken(syncToken: String, serverId: String)
    fun getInstallationUid(): String?
    fun saveInstallationUid(uid: String?)
    fun generateDeviceUid(): String
}
