/*
 * Gson-mapped body for registering a push token. Only the token and the session id are required,
 * and every other field defaults to fixed values for an Android app using Firebase. siteId is a
 * String here, unlike the Int site fields in the event requests.
 */
package app.analytics.payload

import com.google.gson.annotations.SerializedName

class PushRegistrationRequest(
        @SerializedName("token")
        val token: String,
        @SerializedName("provider-meta")
        val providerMeta: ProviderMeta = ProviderMeta(),
        @SerializedName("from-mobile-app")
        val fromMobileApp: Boolean = true,
        @SerializedName("os")
        val os: String = "android",
        @SerializedName("platform")
        val platform: String = "firebase",
        @SerializedName("site-id")
        val siteId: String = "1523",
        @SerializedName("site-session-id")
        val siteSessionId: String,
) {
        /**
         * Built by default when no providerMeta is passed, so the sender id stays fixed unless a
         * caller overrides it.
         */
        class ProviderMeta(
                @SerializedName("gcm-sender-id")
                val gcmSenderId: String = "GCM_SENDER_ID",
        )
}
