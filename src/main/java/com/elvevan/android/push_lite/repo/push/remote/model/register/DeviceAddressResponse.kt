/*
 * Holds the response to a device address request: a required address wrapper, plus an optional
 * public key and an optional string list.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.register

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Moshi pairs this class with DeviceAddressResponseJsonAdapter, whose keys mirror these Json
 * names.
 */
@JsonClass(generateAdapter = true)
data class DeviceAddressResponse(
    @Json(name = "deviceAddress")
    val deviceAddressWrapper: DeviceAddressWrapper,
    @Json(name = "devicePubKey")
    val devicePubKey: String?,
    @Json(name = "needResetPnsTokens")
    val needResetPnsTokens: List<String>?,
)
