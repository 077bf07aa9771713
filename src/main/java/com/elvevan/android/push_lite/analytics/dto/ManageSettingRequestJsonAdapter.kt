/*
 * Reads and writes ManageSettingRequest as a JSON object whose only recognised key is
 * pushDeviceInfo. That key's value goes to the Moshi adapter for PushDeviceAnalyticsInfoDto. Any
 * other key is skipped, and the request is built only once the object closes.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION","unused","ClassName","REDUNDANT_PROJECTION","RedundantVisibilityModifier","LocalVariableName","RedundantSetter","RedundantExplicitType","LocalVariableType", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal class ManageSettingRequestJsonAdapter(moshi: Moshi) : JsonAdapter<ManageSettingRequest>() {
  private val options: JsonReader.Options = JsonReader.Options.of("pushDeviceInfo")

  private val pushDeviceInfoAdapter: JsonAdapter<PushDeviceAnalyticsInfoDto> =
      moshi.adapter(PushDeviceAnalyticsInfoDto::class.java, emptySet(), "pushDeviceInfo")

  public override fun fromJson(reader: JsonReader): ManageSettingRequest {
    var pushDeviceInfo: PushDeviceAnalyticsInfoDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // A JSON null for this key throws unexpectedNull. If the key repeats, the last value read
        // is kept.
        0 -> pushDeviceInfo =
            pushDeviceInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pushDeviceInfo", "pushDeviceInfo",
            reader)
      }
    }
    reader.endObject()
    // If the key never appeared, for example with input {}, missingProperty is thrown instead of
    // building the request.
    return ManageSettingRequest(
      pushDeviceInfo = pushDeviceInfo ?: throw Util.missingProperty("pushDeviceInfo", "pushDeviceInfo", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ManageSettingRequest?) {
    // Null values must be written through nullSafe(); otherwise this throws before any output.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pushDeviceInfo")
    pushDeviceInfoAdapter.toJson(writer, value_.pushDeviceInfo)
    writer.endObject()
  }

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ManageSettingRequest").append(')') }
}
