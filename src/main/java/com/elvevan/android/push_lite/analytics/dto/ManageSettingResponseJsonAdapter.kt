/*
 * Reads and writes ManageSettingResponse, whose single field deviceSettings is handled by the
 * DeviceSettingsDto adapter that Moshi resolves. The nested object is parsed entirely by that
 * delegate. The deviceSettings key itself must be present and non-null. Unknown keys at this level
 * are skipped.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION","unused","ClassName","REDUNDANT_PROJECTION","RedundantVisibilityModifier","LocalVariableName","RedundantSetter","RedundantExplicitType","LocalVariableType", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal class ManageSettingResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ManageSettingResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("deviceSettings")

  private val deviceSettingsAdapter: JsonAdapter<DeviceSettingsDto> =
      moshi.adapter(DeviceSettingsDto::class.java, emptySet(), "deviceSettings")

  public override fun fromJson(reader: JsonReader): ManageSettingResponse {
    var deviceSettings: DeviceSettingsDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // The delegate consumes the whole nested object. A JSON null for deviceSettings is
        // rejected here.
        0 -> deviceSettings = deviceSettingsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceSettings",
            "deviceSettings", reader)
      }
    }
    reader.endObject()
    // For example, {"other":1} skips the unknown key and then fails here, because deviceSettings
    // stayed null.
    return ManageSettingResponse(
      deviceSettings = deviceSettings ?: throw Util.missingProperty("deviceSettings", "deviceSettings", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: ManageSettingResponse?) {
    // Null responses can be written only through nullSafe(); otherwise this throws before anything
    // is written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceSettings")
    deviceSettingsAdapter.toJson(writer, value_.deviceSettings)
    writer.endObject()
  }

  public override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ManageSettingResponse").append(')') }
}
