/*
 * Error body whose serviceError text must be present and non-null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServiceErrorWrapper(
    @field:Json(name = "serviceError")
    val serviceError: String,
)
