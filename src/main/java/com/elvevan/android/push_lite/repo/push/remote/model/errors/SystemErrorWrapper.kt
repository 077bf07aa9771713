/*
 * Holds the single required SystemErrorDto read from a JSON "systemError" key.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SystemErrorWrapper(
  @field:Json(name = "systemError")
  val systemError: SystemErrorDto
)
