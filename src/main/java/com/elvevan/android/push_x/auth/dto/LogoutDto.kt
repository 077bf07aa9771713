/*
 * Five non-null strings with no optional fields; @JsonClass asks Moshi to supply its JSON adapter.
 */
package com.elvevan.android.push_x.auth.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LogoutDto(
  val appPackage: String,
  val deviceAddress: String,
  val deviceUID: String,
  val subscriberId: String,
  val subscriberIdType: String
)
