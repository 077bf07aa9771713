/*
 * Keeps a map from server id to URL, built from two parallel string-array resources named in meta,
 * or a single built-in entry with id "3" when either key is missing. Then it overlays URLs stored
 * in the SecretStore. Construction runs initServers, which picks the primary server. Lookups by id
 * fall back to the primary for null or unknown ids. refreshServer and addServer change map entries
 * and keep primaryServerUrl in step whenever the primary id is touched.
 */
package pushserver.config

import android.content.Context
import android.content.res.Resources
import android.os.Bundle
import app.keystore.SecretStore
import util.MetaDataReader
import com.elvevan.android.push_lite.exception.MetaConfigurationException
import logging.Logger

class ServerRegistry(private val context: Context,
                      private val encryptedStore: SecretStore) {

    private val serverList = HashMap<String, String>()
    /**
     * Returns null rather than an empty set when the map is empty; otherwise it is the live key
     * view of serverList.
     */
    val serverIds: Set<String>?
        get() {
            return if (!serverList.isEmpty()) {
                serverList.keys
            } else null
        }
    var primaryServerId: String? = null
        private set
    /**
     * Assigned in both branches of initServers, then possibly replaced by a stored URL in
     * loadStoredServers.
     */
    lateinit var primaryServerUrl: String
    init {
        initServers(context)
    }

    /**
     * Returns a known id unchanged and maps null or unknown ids to the primary. For example, "7"
     * absent from the map resolves to primaryServerId. It throws NullPointerException only if no
     * primary id is set.
     */
    fun resolveServerId(serverId: String?): String {
        val serverIds = serverIds
        return if (serverId == null) {
            primaryServerId ?: throw NullPointerException("primaryServerId is null")
        } else if (serverIds != null && !serverIds.isEmpty() && serverIds.contains(serverId)) {
            serverId
        } else {
            primaryServerId ?: throw NullPointerException("primaryServerId is null")
        }
    }

    /**
     * Returns the primary URL for null or unknown ids, mirroring resolveServerId.
     */
    fun getServerUrl(serverId: String?): String {
        if (serverId == null || serverList.isEmpty()
                || !serverList.containsKey(serverId)) {
            return primaryServerUrl
        }
        val res = serverList[serverId]
        return res ?: primaryServerUrl
    }

    @Throws(MetaConfigurationException::class)
    fun loadPrimaryServer(meta: Bundle) {
        if (!meta.containsKey("com.pushserver.android.serverPrimaryId")) {
            throw MetaConfigurationException("com.pushserver.android.serverPrimaryId must be set, if serverlist is using")
        }
        primaryServerId = meta.getString("com.pushserver.android.serverPrimaryId")
        primaryServerUrl = serverList[primaryServerId]
                ?: throw MetaConfigurationException("Primary server not found in com.pushserver.android.serverIdList")
        Logger.debug("PrimaryServer: [id = ${primaryServerId}, url = $primaryServerUrl]")
    }

    @Throws(MetaConfigurationException::class)
    fun loadServerList(res: Resources, meta: Bundle) {
        val servers = res.getStringArray(meta.getInt("com.pushserver.android.serverUrlList"))
        val serverIds = res.getStringArray(meta.getInt("com.pushserver.android.serverIdList"))
        if (servers.size != serverIds.size) {
            throw MetaConfigurationException("Server url list must have the same length as server ids list")
        }
        for (i in servers.indices) {
            serverList[serverIds[i]] = servers[i]
            Logger.debug("Server: [id =  " + serverIds[i] + ", url =" + servers[i] + "]")
        }
    }

    @Throws(MetaConfigurationException::class)
    fun initServers(context: Context) {
        Logger.debug("init servers list")
        val meta = MetaDataReader.readMetaData(context)
        // Both keys are required; if only one is present, the built-in default is used.
        if (!(meta.containsKey("com.pushserver.android.serverUrlList")
                        && meta.containsKey("com.pushserver.android.serverIdList"))) {
            Logger.debug("Servers list not found")
            Logger.debug("User default url for: %s", "release")
            serverList["3"] = "https://notify.example/banks"
            primaryServerId = "3"
            primaryServerUrl = "https://notify.example/banks"
        } else {
            Logger.debug("Has servers in meta")
            val res = context.resources
            loadServerList(res, meta)
            loadPrimaryServer(meta)
        }
        // Runs last, so stored URLs override both resource and default URLs.
        loadStoredServers()
    }

    fun hasServer(serverId: String?): Boolean {
        // Reports true for null or for an empty map, so unknown ids count as absent only when the
        // map has entries.
        return serverId == null || serverList.isEmpty() || serverList.containsKey(serverId)
    }

    /**
     * Assigning to an existing key only replaces its value, so iterating the key set while writing
     * does not structurally modify the map.
     */
    fun loadStoredServers() {
        for (key in serverList.keys) {
            Logger.debug("loadAndMapServerList: $key")
            val url = encryptedStore.getString(key)
            if (url != null) {
                if (key == primaryServerId) {
                    primaryServerUrl = url
                }
                Logger.debug("loadAndMapServerList: $key:$url")
                serverList[key] = url
            }
        }
    }

    /**
     * Drops the stored override, then restores the URL from resources. In the default branch only
     * the "3" entry is rewritten, and an entry for another id keeps its in-memory URL.
     */
    fun refreshServer(serverId: String) {
            encryptedStore.remove(serverId)
            val meta : Bundle = MetaDataReader.readMetaData(context);
            if(!(meta.containsKey("com.pushserver.android.serverUrlList")
                            && meta.containsKey("com.pushserver.android.serverIdList"))) {
                Logger.debug("Servers list not found")
                Logger.debug("User default url for: %s", "release")
                serverList["3"] = "https://notify.example/banks"
                if(serverId == primaryServerId){
                    primaryServerUrl = "https://notify.example/banks"
                }
            } else {
                Logger.debug("Has servers in meta")
                val res = this.context.resources
                reloadServer(serverId, res, meta)
                if(serverId == primaryServerId){
                    val url = this.serverList[serverId]
                    if(url != null){
                        primaryServerUrl = url
                    }
                }
            }
    }

    /**
     * The new URL takes effect in the map right away and becomes primaryServerUrl when the id is
     * the primary.
     */
    fun addServer(serverId: String, serverUrl : String){
        this.serverList[serverId] = serverUrl
        if(serverId == primaryServerId){
            this.primaryServerUrl = serverUrl
        }
        this.encryptedStore.putString(serverUrl, serverId)
    }

    @Throws(MetaConfigurationException::class)
    fun reloadServer(serverId: String, res: Resources, meta: Bundle) {
        val servers = res.getStringArray(meta.getInt("com.pushserver.android.serverUrlList"))
        val serverIds = res.getStringArray(meta.getInt("com.pushserver.android.serverIdList"))
        if (servers.size != serverIds.size) {
            throw MetaConfigurationException("Server url list must have the same length as server ids list")
        }
        for (i in servers.indices) {
            if(serverIds[i] == serverId){
                this.serverList[serverIds[i]] = servers[i]
            }
            Logger.debug("Server: [id =  " + serverIds[i] + ", url =" + servers[i] + "]")
        }
    }
}
