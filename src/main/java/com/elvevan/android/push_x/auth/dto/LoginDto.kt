/*
 * Data for LoginDtoJsonAdapter: five strings are required, while the subscriber pair, locale,
 * timezone and alert flag may be null.
 */
package com.elvevan.android.push_x.auth.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
internal data class LoginDto(
  val subscriberId: String?,
  val subscriberIdType: String?,
  val appPackage: String,
  val deviceAddress: String,
  val deviceUID: String,
  val deviceName: String,
  val systemName: String,
  val locale: String?,
  val timezone: String?,
  val notificationAlertAllowed: Boolean?,
)
