/*
 * Reads and writes DeviceAddressWrapper as a one-key JSON object for Moshi. fromJson walks the
 * object's names, matches each against the prepared options and decodes a match through the shared
 * string adapter. toJson writes the same single key back.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class DeviceAddressWrapperJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceAddressWrapper>() {
  /**
   * Index 0 of these options is the branch fromJson takes when the name equals deviceAddress.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "deviceAddress")

  override fun fromJson(reader: JsonReader): DeviceAddressWrapper {
    var deviceAddress: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the option index, or -1 for any other name, and a repeated key keeps
      // its last value.
      when (reader.selectName(options)) {
        0 ->
          deviceAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceAddress",
              "deviceAddress", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent key throws, and so does an explicit null, so no wrapper is ever built without an
    // address.
    return DeviceAddressWrapper(
        deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress",
            "deviceAddress", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceAddressWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceAddress")
    stringAdapter.toJson(writer, value_.deviceAddress)
    writer.endObject()
  }

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("DeviceAddressWrapper").append(')')
  }
}
