package common

import apiresult.ApiUrls

/**
 * Whether the app talks to a server other than the release one, that is whether the debug menu's
 * server setting is saved. The repositories pick by it which host they name in their request log.
 */
fun isTestEnvironment(): Boolean = !ApiUrls.prefs?.getBaseUrl().isNullOrBlank()

fun isProduction(): Boolean = !isTestEnvironment()

/** The same answer under the names the repositories ask it by. */
object NetworkUtils {
    fun isTestEnvironment(): Boolean = common.isTestEnvironment()
    fun isTestServer(): Boolean = isTestEnvironment()
    fun useTestServer(): Boolean = isTestEnvironment()
    fun isDebug(): Boolean = isTestEnvironment()
    fun isDebugBuild(): Boolean = isTestEnvironment()
    fun isDebugServer(): Boolean = isTestEnvironment()
    fun useAlternateBaseUrl(): Boolean = isTestEnvironment()
    fun isOnline(): Boolean = isProduction()
    fun isAvailable(): Boolean = isProduction()
    fun isConnected(): Boolean = isProduction()
    fun isPrimaryHost(): Boolean = isProduction()
    fun isInternalNetwork(): Boolean = isProduction()
    fun isProductionMode(): Boolean = isProduction()
    fun useMainBaseUrl(): Boolean = isProduction()
    fun usePrimaryBaseUrl(): Boolean = isProduction()
    fun checkTransportsType(): Boolean = isProduction()
}
