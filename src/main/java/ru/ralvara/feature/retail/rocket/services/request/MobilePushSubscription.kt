/*
 * Wrapper that nests one FcmSubscription under the fcmSubscription JSON key.
 */
package ru.ralvara.feature.retail.rocket.services.request

import com.google.gson.annotations.SerializedName

data class MobilePushSubscription(

    @SerializedName("fcmSubscription")
    val fcmSubscription: FcmSubscription,
)
