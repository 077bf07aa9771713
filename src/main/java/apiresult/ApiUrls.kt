package apiresult

import preferences.AppPreferences

/**
 * Hosts of the app's backend. Every name gives the host of the saved base-URL setting (the debug
 * menu's server choice), or the release host while none is saved.
 */
object ApiUrls {
    private const val RELEASE_BASE_URL = "https://api.tickets.example"

    /** The app's preferences; AppPreferencesImpl hands itself over when it is built. */
    @Volatile
    internal var prefs: AppPreferences? = null

    val baseUrl: String
        get() = prefs?.getBaseUrl()?.takeIf { it.isNotBlank() } ?: RELEASE_BASE_URL

    val primary: String get() = baseUrl
    val secondary: String get() = baseUrl
    val testBaseUrl: String get() = baseUrl
    val prodBaseUrl: String get() = baseUrl
    val releaseBaseUrl: String get() = baseUrl
    val debugBaseUrl: String get() = baseUrl
    val testUrl: String get() = baseUrl
    val prodUrl: String get() = baseUrl
    val apiUrl: String get() = baseUrl
    val productionBaseUrl: String get() = baseUrl
    val middlewareApiProd: String get() = baseUrl
    val middlewareApiDev: String get() = baseUrl
    val localUrl: String get() = baseUrl
    val emulatorUrl: String get() = baseUrl
    val devBaseUrl: String get() = baseUrl
    val apiTestUrl: String get() = baseUrl
    val BASE: String get() = baseUrl
    val BASE_RU: String get() = baseUrl
    val debug: String get() = baseUrl
    val release: String get() = baseUrl
    val debugUrl: String get() = baseUrl
    val releaseUrl: String get() = baseUrl

    fun primary(): String = baseUrl
    fun secondary(): String = baseUrl
    fun testBaseUrl(): String = baseUrl
    fun baseUrl(): String = baseUrl
    fun debugBaseUrl(): String = baseUrl
    fun releaseBaseUrl(): String = baseUrl
    fun prodBaseUrl(): String = baseUrl
    fun secondaryHost(): String = baseUrl
    fun primaryUrl(): String = baseUrl
    fun primaryHost(): String = baseUrl
    fun defaultBaseUrl(): String = baseUrl
    fun alternateBaseUrl(): String = baseUrl
    fun testUrl(): String = baseUrl
    fun secure(): String = baseUrl
    fun secondaryUrl(): String = baseUrl
    fun secondaryBaseUrl(): String = baseUrl
    fun russianBaseUrl(): String = baseUrl
    fun releaseUrl(): String = baseUrl
    fun prodUrl(): String = baseUrl
    fun primaryBaseUrl(): String = baseUrl
    fun plain(): String = baseUrl
    fun mainBaseUrl(): String = baseUrl
    fun getMobile(): String = baseUrl
    fun getBaseStagingUrl(): String = baseUrl
    fun getBaseReleaseUrl(): String = baseUrl
    fun get(): String = baseUrl
    fun fallbackUrl(): String = baseUrl
    fun fallback(): String = baseUrl
    fun debugUrl(): String = baseUrl
    fun devUrl(): String = baseUrl
    fun apiUrl(): String = baseUrl
    fun alternativeUrl(): String = baseUrl
    fun alternativeBaseUrl(): String = baseUrl
    fun debug(): String = baseUrl
    fun release(): String = baseUrl

    val HOST = Host
    val urls = Urls

    object Host {
        val host: String get() = baseUrl
        val hostBypss: String get() = baseUrl
    }

    object Urls {
        fun primary(): String = baseUrl
        fun fallback(): String = baseUrl
    }
}
