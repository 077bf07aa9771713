/*
 * System error detail whose code and description are both non-null strings.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemErrorDto(
    @field:Json(name = "errorCode")
    val errorCode: String,
    @field:Json(name = "errorDescription")
    val errorDescription: String,
)
