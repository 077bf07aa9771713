/*
 * Reads and writes LoginDto as JSON using Moshi. fromJson loops over the object, matches each key
 * by its index in options and keeps values in local nullables. After endObject it builds LoginDto,
 * where five strings are required and the rest may be null or absent. toJson writes all ten keys
 * in the same order as options.
 */
package com.elvevan.android.push_x.auth.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class LoginDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LoginDto>() {

  /**
   * Indices 0 to 9 here must line up with the branches in fromJson; inserting a name shifts every
   * later index.
   */
  private val options = JsonReader.Options.of(
    "subscriberId",
    "subscriberIdType",
    "appPackage",
    "deviceAddress",
    "deviceUID",
    "deviceName",
    "systemName",
    "locale",
    "timezone",
    "notificationAlertAllowed"
  )

  /**
   * Despite its name, this nullable String adapter also serves subscriberIdType, locale and
   * timezone.
   */
  private val subscriberIdAdapter: JsonAdapter<String?> =
    moshi.adapter(String::class.java, emptySet(), "subscriberId")
  /**
   * Used only for the five required strings. It can still return null for a JSON null, which
   * fromJson turns into an error.
   */
  private val stringAdapter: JsonAdapter<String> =
    moshi.adapter(String::class.java, emptySet(), "appPackage")
  private val notificationAlertAllowedAdapter = moshi.adapter<Boolean?>(
    Boolean::class.javaObjectType,
    emptySet(),
    "notificationAlertAllowed"
  )

  override fun toString(): String = buildString(30) {
    append("GeneratedJsonAdapter(").append("LoginDto").append(')')
  }

  /**
   * A required field can fail in two ways. {"appPackage":null} throws unexpectedNull as soon as
   * that value is read. An object with no appPackage key reaches the constructor and throws
   * missingProperty.
   */
  override fun fromJson(reader: JsonReader): LoginDto {
    var subscriberId: String? = null
    var subscriberIdType: String? = null
    var appPackage: String? = null
    var deviceAddress: String? = null
    var deviceUID: String? = null
    var deviceName: String? = null
    var systemName: String? = null
    var locale: String? = null
    var timezone: String? = null
    var notificationAlertAllowed: Boolean? = null
    reader.beginObject()
    // Unknown keys are skipped, and a repeated key keeps its last value.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> subscriberId = subscriberIdAdapter.fromJson(reader)
        1 -> subscriberIdType = subscriberIdAdapter.fromJson(reader)
        2 -> appPackage = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("appPackage", "appPackage", reader)

        3 -> deviceAddress = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)

        4 -> deviceUID = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("deviceUID", "deviceUID", reader)

        5 -> deviceName = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("deviceName", "deviceName", reader)

        6 -> systemName = stringAdapter.fromJson(reader)
          ?: throw Util.unexpectedNull("systemName", "systemName", reader)

        7 -> locale = subscriberIdAdapter.fromJson(reader)
        8 -> timezone = subscriberIdAdapter.fromJson(reader)
        9 -> notificationAlertAllowed = notificationAlertAllowedAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // The checks run in argument order, so when several required keys are missing the first one
    // reported is appPackage.
    return LoginDto(
      subscriberId = subscriberId,
      subscriberIdType = subscriberIdType,
      appPackage = appPackage
        ?: throw Util.missingProperty("appPackage", "appPackage", reader),
      deviceAddress = deviceAddress
        ?: throw Util.missingProperty("deviceAddress", "deviceAddress", reader),
      deviceUID = deviceUID
        ?: throw Util.missingProperty("deviceUID", "deviceUID", reader),
      deviceName = deviceName
        ?: throw Util.missingProperty("deviceName", "deviceName", reader),
      systemName = systemName
        ?: throw Util.missingProperty("systemName", "systemName", reader),
      locale = locale,
      timezone = timezone,
      notificationAlertAllowed = notificationAlertAllowed,
    )
  }

  /**
   * Passing null throws; wrapping this adapter with nullSafe() lets it accept null. The required
   * fields are written as they are, since LoginDto keeps them non-null.
   */
  override fun toJson(writer: JsonWriter, value_: LoginDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("subscriberId")
    subscriberIdAdapter.toJson(writer, value_.subscriberId)
    writer.name("subscriberIdType")
    subscriberIdAdapter.toJson(writer, value_.subscriberIdType)
    writer.name("appPackage")
    stringAdapter.toJson(writer, value_.appPackage)
    writer.name("deviceAddress")
    stringAdapter.toJson(writer, value_.deviceAddress)
    writer.name("deviceUID")
    stringAdapter.toJson(writer, value_.deviceUID)
    writer.name("deviceName")
    stringAdapter.toJson(writer, value_.deviceName)
    writer.name("systemName")
    stringAdapter.toJson(writer, value_.systemName)
    writer.name("locale")
    subscriberIdAdapter.toJson(writer, value_.locale)
    writer.name("timezone")
    subscriberIdAdapter.toJson(writer, value_.timezone)
    writer.name("notificationAlertAllowed")
    notificationAlertAllowedAdapter.toJson(writer, value_.notificationAlertAllowed)
    writer.endObject()
  }
}
