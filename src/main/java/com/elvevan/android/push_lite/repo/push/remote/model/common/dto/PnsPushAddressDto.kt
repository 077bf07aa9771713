/*
 * JSON form of a pns name with its push address, plus a mapper from the domain PnsPushAddress.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.domain.PnsPushAddress
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PnsPushAddressDto(
    @Json(name = "pns")
    val pns: String,
    @Json(name = "pnsPushAddress")
    val pnsPushAddress: String
)

/**
 * Positional copy, so the argument order must match the constructor.
 */
fun PnsPushAddress.toDto() = PnsPushAddressDto(pns, pnsPushAddress)
