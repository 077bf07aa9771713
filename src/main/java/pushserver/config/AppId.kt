/*
 * Holds the provider and tenant identifiers that AppIdParser pulls from a decoded App Id.
 */
package pushserver.config

data class AppId (val providerUid: String, val tenantUuid: String)
