/*
 * Reads push settings from app meta-data once, in the constructor, and exposes them as properties
 * alongside a map of push clients keyed by their pns name. The init block runs its loaders in a
 * fixed order because later ones read earlier results: the decoded AppId feeds both the package
 * postfix and providerUid, and the postfix feeds the providerUid fallback. Failures are reported
 * to analytics, and the constructor rethrows only when one happens before permissionsPrefix is
 * set. Subclasses supply platformName, which picks the meta key for the permissions prefix.
 */
package pushserver.config

import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import app.analytics3.AnalyticsEventManager
import util.MetaDataReader
import util.PackageNameHelper
import app.push.util.PushUtils
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import com.elvevan.android.push_lite.exception.MetaConfigurationException
import com.elvevan.android.push_lite.fcm.FcmPushClient
import com.elvevan.android.belderio.connector.ActionListener
import com.elvevan.android.belderio.connector.BeldeRioConnectorPushLite
import push.PushClient
import logging.Logger

abstract class PushConfig protected constructor(context: Context, private val analyticsEventManager: AnalyticsEventManager,
                                                 encodedAppId: String?) {
    /**
     * Filled only by registerPushClients; a client whose pns matches an earlier one replaces it.
     */
    val providers = HashMap<String, PushClient>()

    companion object {
        // 30 days in milliseconds: 30 * 24 * 3600 = 2,592,000 as Int, then * 1000L widens to Long,
        // giving 2,592,000,000 without Int overflow.
        private const val DEFAULT_TIME = 30 * 24 * 3600 * 1000L

    }

    /**
     * Open with a protected setter so subclasses can override it; init assigns it only after the
     * push clients are registered.
     */
    open var useFullContentForAutodraw : Boolean = false
        protected set
    var expirationTime = DEFAULT_TIME; private set
    var enableMessagesEnrichment = false; private set
    var ignoreDefaultSender = false; private set
    /**
     * providerUid and appPackagePostfix are assigned before permissionsPrefix in init, so any
     * instance whose constructor returns has both set.
     */
    lateinit var providerUid: String; private set
    lateinit var appPackagePostfix: String; private set

    private var appId: AppId? = null
    lateinit var permissionsPrefix: String; private set

    protected abstract val platformName: String
    /**
     * Property initializers run before the init block, so this key exists when
     * loadPermissionsPrefix reads it. With PushserverConfig it is
     * com.pushserver.android.permissions.prefix.
     */
    private val permissionsPrefixKey: String = "com.$platformName.android.permissions.prefix"

    init {
        try {
            val meta = MetaDataReader.readMetaData(context)
            // loadAppId must come first: configurePackagePostfix and loadProviderUid read appId.
            // configureLogging runs before most loaders, so their debug output follows the logs
            // flag.
            loadAppId(meta, encodedAppId)
            configureLogging(meta)
            loadExpirationTime(meta)
            configurePackagePostfix(meta)
            loadProviderUid(context, meta)
            loadPermissionsPrefix(context, meta)
            loadEnableMessagesEnrichment(meta)
            loadIgnoreDefaultSender(meta)

            registerPushClients(context, meta)
            loadUseFullContentForAutodraw(meta)
            if (PushUtils.isBeldeRioAvailable()) {
                initBeldeRio(context)
            }
        } catch (e: Exception) {
            logConfigurationError(e, "constructor")
            if (!::permissionsPrefix.isInitialized) {
                throw e
            }
        }

    }

    private fun createFcmPushClient(context: Context): PushClient {
        return FcmPushClient(context)
    }


    /**
     * Returns null when the key is absent. If the key is present but getString yields no string,
     * or the named class cannot be instantiated, it throws MetaConfigurationException, which
     * propagates to the init catch.
     */
    private fun createHuaweiPushClient(context: Context, meta: Bundle): PushClient? {
        if (meta.containsKey("com.pushserver.android.huaweiPushClient")) {
            val pushClient = meta.getString("com.pushserver.android.huaweiPushClient") ?: throw MetaConfigurationException("com.pushserver.android.huaweiPushClient has empty value")
            val client = instantiatePushClient(context, pushClient) ?: throw MetaConfigurationException("com.pushserver.android.huaweiPushClient can`t cast " + pushClient + " to  PushClient")
            return client
        }
        return null
    }

    /**
     * Needs a public constructor taking a Context. Any failure, including a ClassCastException
     * when the instance is not a PushClient, is reported under "createPushClient" and becomes
     * null.
     */
    fun instantiatePushClient(context: Context, className: String): PushClient? {
        try {
            val clazz = Class.forName(className)
            val constructor = clazz.getConstructor(Context::class.java)
            return constructor.newInstance(context) as PushClient
        } catch (e: Exception) {
            logConfigurationError(e, "createPushClient")
            Logger.warn("Can't create push client ", e)
        }
        return null
    }

    private fun createRustorePushClient(context: Context, meta: Bundle): PushClient? {
        if (meta.containsKey("com.pushserver.android.rustorePushClient")) {
            val pushClient = meta.getString("com.pushserver.android.rustorePushClient") ?: throw MetaConfigurationException("com.pushserver.android.rustorePushClient has empty value")
            val client = instantiatePushClient(context, pushClient) ?: throw MetaConfigurationException("com.pushserver.android.rustorePushClient can`t cast " + pushClient + " to  PushClient")
            return client
        }
        return null
    }

    /**
     * Returns null when no client with that pns name was registered.
     */
    fun getPushClient(pnsName: String): PushClient? {
        return providers[pnsName]
    }

    /**
     * A non-null encodedAppId argument takes precedence over meta. An empty value leaves appId
     * null. Invalid Base64 makes Base64.decode throw IllegalArgumentException, and since
     * permissionsPrefix is not yet set, the constructor rethrows it.
     */
    private fun loadAppId(meta: Bundle, encodedAppId: String?) {
        var appIdString = encodedAppId ?: meta.getString("com.pushserver.android.appId", "")
        if (TextUtils.isEmpty(appIdString)) {
            Logger.debug("No AppId present in meta ")
            return
        }
        Logger.debug("Base64-encoded AppId = %s", appIdString)
        appIdString = String(Base64.decode(appIdString, Base64.DEFAULT))
        Logger.debug("AppId = %s", appIdString)
        appId = AppIdParser.parse(appIdString)
    }

    /**
     * The default postfix is "_" plus the tenant UUID, such as "_abc" for tenantUuid "abc", or ""
     * without an AppId. An explicit meta value overrides either.
     */
    private fun configurePackagePostfix(meta: Bundle) {
        var packagePostfix = ""
        if (appId != null) {
            packagePostfix = "_" + appId!!.tenantUuid
        }
        appPackagePostfix = meta
                .getString("com.pushserver.android.appPackagePostfix", packagePostfix)
        Logger.debug("AppPackagePostfix = %s", appPackagePostfix)
    }

    private fun loadIgnoreDefaultSender(meta: Bundle) {
        ignoreDefaultSender = meta
                .getBoolean("com.pushserver.android.ignoreDefaultSender", false)
        Logger.debug("IgnoreDefaultSender = %s", ignoreDefaultSender)
    }

    /**
     * The value is read as a string. A missing value, one the Bundle holds as a number (getString
     * gives null), or one that fails toLong all leave DEFAULT_TIME.
     */
    private fun loadExpirationTime(meta: Bundle) {
        val time = meta
                .getString("com.pushserver.android.expiration.time")
        var expirationTime: Long = DEFAULT_TIME
        if (time != null) {
            try {
                expirationTime = time.toLong()
            } catch (re: Exception) {
            }
        }

        this.expirationTime = expirationTime
    }

    private fun configureLogging(meta: Bundle) {
        Logger.setLoggable(
                meta.getBoolean("com.pushserver.android.logs", false))
        Logger.debug("Is loggable = %s", Logger.isLoggable)
    }

    private fun loadUseFullContentForAutodraw(meta: Bundle) {
        // No default is given, so an absent key reads as false.
        useFullContentForAutodraw =
            meta.getBoolean("com.pushserver.android.useFullContentForAutodraw")
    }

    private fun loadEnableMessagesEnrichment(meta: Bundle) {
        enableMessagesEnrichment = meta
                .getBoolean("com.pushserver.android.enableMessagesEnrichment", false)
        Logger.debug("EnableMessagesEnrichment = %s", enableMessagesEnrichment)
    }

    private fun loadPermissionsPrefix(context: Context, meta: Bundle) {
        // Falls back to the app's package name when the platform-specific key is absent. Once this
        // assignment succeeds, later init failures no longer propagate.
        permissionsPrefix = meta.getString(
                permissionsPrefixKey) ?: context.packageName
        Logger.debug("PermissionsPrefix = %s", permissionsPrefix)
    }

    private fun loadProviderUid(context: Context, meta: Bundle) {
        // Priority runs: explicit meta value with every literal "!STRING!" removed, then the
        // parsed AppId's providerUid, then the encoded package prefix plus appPackagePostfix.
        val providerId = meta.getString("com.pushserver.android.providerUid")
        if (providerId != null) {
            Logger.debug("Has com.pushserver.android.providerUid meta")
            providerUid = providerId.replace("!STRING!", "")
        } else if (appId != null) {
            Logger.debug("Has com.pushserver.android.appId meta")
            providerUid = appId!!.providerUid
        } else {
            Logger.debug("No com.pushserver.android.providerUid or com.pushserver.android.appId meta")
            providerUid = PushUtils
                    .encodePackageName(PackageNameHelper.getPackagePrefix(context)
                            + appPackagePostfix)
        }
        Logger.debug("Server providerUid = %s", providerUid)
    }

    private fun registerPushClients(context: Context, meta: Bundle) {
        // The FCM client is always registered. Huawei and RuStore clients are added only when
        // their meta keys are present.
        createFcmPushClient(context).let {
            providers.put(it.pns, it)
        }

        createHuaweiPushClient(context, meta)?.let {
            providers.put(it.pns, it)
        }

        createRustorePushClient(context,meta)?.let {
            providers.put(it.pns, it)
        }

    }

    private fun initBeldeRio(context: Context) {
        BeldeRioConnectorPushLite(context).setActionListener(object : ActionListener {})
    }

    /**
     * Wraps the exception in an analytics ExceptionEvent tagged with class "Configuration" and the
     * given function name, then reports it.
     */
    private fun logConfigurationError(e: Exception, function: String) {
        val evet = ExceptionEvent(e)
        val params = HashMap<String, String>()
        params["class"] = "Configuration"
        params["function"] = function
        evet.mechanism = Mechanism(true, function, null, false, Mechanism.dataMap(params))
        analyticsEventManager.report(evet)
    }
}
