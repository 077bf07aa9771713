/*
 * Describes one FCM registration that is sent nested under fcmSubscription. platform defaults to
 * Android, so callers need only supply timestamp, application, project and token.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

data class FcmSubscription(

    @SerializedName("creationTimestamp")
    val creationTimestamp: String,

    @SerializedName("applicationId")
    val applicationId: String,

    @SerializedName("fcmProjectId")
    val fcmProjectId: String,

    @SerializedName("token")
    val token: String,

    @SerializedName("platform")
    val platform: String = "Android",
)
