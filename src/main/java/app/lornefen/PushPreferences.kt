package app.lornefen

import android.content.Context
import android.content.SharedPreferences
import app.push.token.DeviceTokens
import app.push.util.UuidGenerator
import logging.Logger
import pushserver.config.DeviceUidConfig
import pushstorage.DeliveredStore
import pushstorage.OpenedStore
import pushstorage.ReceivedStore
import pushstorage.SeenStore
import pushstorage.Store
import pushstorage.StoreType
import pushstorage.UnreadStore

/**
 * Caches values read from prefs in fields; the fields are never reloaded, so only this instance's
 * save methods keep them in step with storage.
 */
open class PushPreferences(context: Context, configuration: DeviceUidConfig) : PreferenceStore {

    companion object {
        /**
         * Stored data lives under this file name; renaming it would start from an empty store.
         */
        private const val PREFS_NAME = "com.mfms.android.push_lite.repo.push.local.PreferencesStore"

        private const val PREF_DEVICE_UUID = "pref.device.uuid"
        private const val PREF_FCM = "pref.device.token.fcm"
        private const val PREF_HCM = "pref.device.token.hcm"
        private const val PREF_RCM = "pref.device.token.rcm"
        private const val PREF_FCM_EXP_TIME = "pref.device.token.fcm.exp.time"
        private const val PREF_HCM_EXP_TIME = "pref.device.token.hcm.exp.time"
        private const val PREF_RCM_EXP_TIME = "pref.device.token.rcm.exp.time"
        private const val PREF_LIB_VERSION = "pref.lib.version"
        private const val PREF_REGISTRATION_ID = "pref.registration.id"
        private const val PREF_DEVICE_ADDRESS = "pref.device.address"
        private const val PREF_PUBLIC_KEY = "pref.public.key"
        private const val PREF_INSTALLATION_UID = "pref.installation.uid"

        /**
         * The server id is appended with no separator, e.g. server "a1" gives key
         * "com.pushserver.android.syncTokena1".
         */
        private const val PREF_SYNC_TOKEN_PREFIX = "com.pushserver.android.syncToken"
    }

    private val prefs: SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * Null when device uids are disabled; getDeviceUid then generates nothing.
     */
    private val uuidGenerator = if (configuration.isDeviceUidEnabled) {
        UuidGenerator(context)
    } else {
        null
    }

    private var cachedTokens: DeviceTokens? = null
    private var libVersion: String? = null
    private var registrationId: String? = null
    private var deviceAddress: String? = null
    private var publicKey: String? = null
    private var installationUid: String? = null

    private val unreadStore = UnreadStore(prefs)
    private val receivedStore = ReceivedStore(prefs)

    private val deliveredIds = DeliveredStore(prefs)
    private val openedIds = OpenedStore(prefs)
    private val seenIds = SeenStore(prefs)

    private val recentIds = RecentIdCache()

    /**
     * Without a stored uid and with the generator disabled, this returns an empty string.
     */
    override fun getDeviceUid(): String {
        var uid = prefs.getString(PREF_DEVICE_UUID, null)
        if (uid == null && uuidGenerator != null) {
            uid = uuidGenerator.generate()
            prefs.edit().putString(PREF_DEVICE_UUID, uid).apply()
            Logger.debug("Generated deviceUid : %s", uid)
        }
        return uid ?: ""
    }

    /**
     * A null id counts as already delivered, and markDelivered ignores null, so null ids are never
     * stored.
     */
    override fun isDelivered(mid: String?): Boolean {
        return mid == null || deliveredIds.ids.contains(mid)
    }

    override fun markDelivered(mid: String?) {
        if (mid == null) return
        deliveredIds.add(hashSetOf(mid))
    }

    override fun isOpened(mid: String?): Boolean {
        return mid == null || openedIds.ids.contains(mid)
    }

    override fun markOpened(mid: String?) {
        if (mid == null) return
        openedIds.add(hashSetOf(mid))
    }

    override fun isSeen(mid: String?): Boolean {
        return mid == null || seenIds.ids.contains(mid)
    }

    override fun markSeen(mid: String?) {
        if (mid == null) return
        seenIds.add(hashSetOf(mid))
    }

    override fun isRecentId(mid: String?): Boolean {
        return recentIds.contains(mid)
    }

    override fun addRecentId(mid: String?) {
        recentIds.add(mid)
    }

    override fun getRecentId(): String? {
        return recentIds.first()
    }

    /**
     * Backed by receivedStore; getStore only covers UNREAD and RECEIVED.
     */
    override fun getReceivedIds(): MutableSet<String?> {
        return getStore(StoreType.RECEIVED).ids
    }

    override fun addReceived(ids: Set<String>) {
        getStore(StoreType.RECEIVED).add(ids.toList())
    }

    override fun deleteReceived(ids: Set<String>) {
        getStore(StoreType.RECEIVED).remove(ids)
    }

    override fun clearUnread() {
        getStore(StoreType.UNREAD).clear()
    }

    fun getStore(type: StoreType): Store = when (type) {
        StoreType.UNREAD -> unreadStore
        StoreType.RECEIVED -> receivedStore
    }

    /**
     * Loaded once; later changes reach the cache only through saveTokens.
     */
    override fun getTokens(): DeviceTokens? {
        if (cachedTokens == null) {
            cachedTokens = loadTokens()
        }
        return cachedTokens
    }

    /**
     * Keys are the preference keys themselves; a time never saved reads as 0.
     */
    override fun getTokenExpiryTimes(): Map<String, Long> {
        val tokenExpirationMap = mapOf(
            PREF_FCM_EXP_TIME to prefs.getLong(PREF_FCM_EXP_TIME, 0L),
            PREF_HCM_EXP_TIME to prefs.getLong(PREF_HCM_EXP_TIME, 0L),
            PREF_RCM_EXP_TIME to prefs.getLong(PREF_RCM_EXP_TIME, 0L),
        )
        return tokenExpirationMap
    }

    override fun saveTokens(token: DeviceTokens?) {
        if (token == null) return
        cachedTokens = token

        prefs.edit()
            .putString(PREF_FCM, token.fcm)
            .putString(PREF_HCM, token.hcm)
            .putString(PREF_RCM, token.rcm)
            .apply()

        Logger.debug("Save tokens data: %s", token)
    }

    /**
     * Map keys are written as preference keys directly, and each value is cut to a Long, e.g. 1.9
     * becomes 1.
     */
    override fun saveTokensLastUpdate(map: Map<String, Number>) {
        val editor = prefs.edit()
        map.forEach {
            editor.putLong(it.key, it.value.toLong())
        }
        editor.apply()

        Logger.debug("Save tokens last update: $map")
    }

    override fun getLibVersion(): String? {
        if (libVersion == null) {
            libVersion = prefs.getString(PREF_LIB_VERSION, null)
        }
        return prefs.getString(PREF_LIB_VERSION, null)
    }

    override fun saveLibVersion(version: String?) {
        // commit writes synchronously, so the field changes only when the write succeeded.
        val succeeded = prefs.edit().putString(PREF_LIB_VERSION, version).commit()
        if (succeeded) {
            libVersion = version
            Logger.debug("Save lib version %s", version)
        }
    }

    override fun getRegistrationId(): String? {
        if (registrationId == null) {
            registrationId = prefs.getString(PREF_REGISTRATION_ID, null)
        }

        return prefs.getString(PREF_REGISTRATION_ID, null)
    }

    override fun saveRegistrationId(id: String?) {
        val succeeded = prefs.edit().putString(PREF_REGISTRATION_ID, id).commit()
        if (succeeded) {
            registrationId = id
            Logger.debug("Save device push address %s", id)
        }
    }

    override fun getDeviceAddress(): String? {
        if (deviceAddress == null) {
            deviceAddress = prefs.getString(PREF_DEVICE_ADDRESS, null)
        }
        return deviceAddress
    }

    /**
     * A null address is ignored, so it can never clear the stored one.
     */
    override fun saveDeviceAddress(address: String?) {
        if (address == null) return
        deviceAddress = address
        prefs.edit().putString(PREF_DEVICE_ADDRESS, address).apply()
        Logger.debug("Save device address: %s", address)
    }

    override fun getPublicKey(): String? {
        if (publicKey == null) {
            // A missing value leaves the field null, so the next call reads prefs again.
            prefs.getString(PREF_PUBLIC_KEY, null)?.let { publicKey = it }
        }

        return publicKey
    }

    override fun savePublicKey(key: String?) {
        publicKey = key
        // A null key removes the stored entry, as putString with null means remove.
        prefs.edit().putString(PREF_PUBLIC_KEY, key).apply()
    }

    /**
     * When nothing is stored this returns the four-letter string "null", not Kotlin null; the
     * non-null default means !! never throws.
     */
    override fun getSyncToken(serverId: String): String {
        val token = prefs.getString(
            PREF_SYNC_TOKEN_PREFIX + serverId,
            "null"
        )!!

        return token
    }

    override fun saveSyncToken(syncToken: String, serverId: String) {
        prefs.edit().putString(PREF_SYNC_TOKEN_PREFIX + serverId, syncToken).apply()
    }

    override fun getInstallationUid(): String? {
        if (installationUid == null) {
            prefs.getString(PREF_INSTALLATION_UID, null)?.let { installationUid = it }
        }

        return installationUid
    }

    override fun saveInstallationUid(uid: String?) {
        installationUid = uid
        prefs.edit().putString(PREF_INSTALLATION_UID, uid).apply()
    }

    /**
     * Always overwrites the stored uid and uses the companion generate, whether or not
     * deviceUidEnabled is set.
     */
    override fun generateDeviceUid(): String {
        val uid = UuidGenerator.generate()
        prefs.edit().putString(PREF_DEVICE_UUID, uid).apply()
        Logger.debug("Generated deviceUid : %s", uid)

        return uid
    }

    /**
     * Missing keys give null fields, but a DeviceTokens object is always returned.
     */
    private fun loadTokens(): DeviceTokens {
        val fcm = prefs.getString(PREF_FCM, null)
        val hcm = prefs.getString(PREF_HCM, null)
        val rcm = prefs.getString(PREF_RCM, null)

        return DeviceTokens(
            fcm = fcm,
            hcm = hcm,
            rcm = rcm
        )
    }
}
