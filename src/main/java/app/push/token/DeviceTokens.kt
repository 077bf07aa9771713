package app.push.token

/** The stored token of each push provider; null where a provider gave none. */
data class DeviceTokens(val fcm: String?, val hcm: String?, val rcm: String?)
