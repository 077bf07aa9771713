/*
 * Converts DeviceAddressResponse to and from a JSON object with Moshi, handing each field to a
 * sub-adapter obtained once from the Moshi instance at construction. Reading matches each name
 * against a fixed options list, fills local variables, skips unknown names and builds the response
 * only after the object closes. Only deviceAddress is required: a JSON null or an absent key
 * throws, while the other two fields may stay null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.register

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.NullPointerException

class DeviceAddressResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<DeviceAddressResponse>() {
  /**
   * selectName returns an index into this list, so the order must match the when branches in
   * fromJson: 0 is deviceAddress, 1 devicePubKey, 2 needResetPnsTokens.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress",
      "devicePubKey",
      "needResetPnsTokens")

  private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
      moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddressWrapper")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "devicePubKey")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "needResetPnsTokens")

  override fun fromJson(reader: JsonReader): DeviceAddressResponse {
    var deviceAddressWrapper: DeviceAddressWrapper? = null
    var devicePubKey: String? = null
    var needResetPnsTokens: List<String>? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null here throws at once, naming both the Kotlin property and the JSON key.
        0 -> deviceAddressWrapper =
            deviceAddressWrapperAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceAddressWrapper", "deviceAddress",
                reader)
        1 -> devicePubKey = nullableStringAdapter.fromJson(reader)
        2 -> needResetPnsTokens = nullableListOfStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue discards the whole value, nested objects or arrays included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A key that never appeared leaves its variable null, so missingProperty fires here; if a key
    // repeats, the last value read wins.
    return DeviceAddressResponse(
        deviceAddressWrapper = deviceAddressWrapper ?: throw Util.missingProperty("deviceAddressWrapper", "deviceAddress", reader),
        devicePubKey = devicePubKey,
        needResetPnsTokens = needResetPnsTokens
    )
  }

  override fun toJson(writer: JsonWriter, value_: DeviceAddressResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceAddress")
    deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddressWrapper)
    writer.name("devicePubKey")
    nullableStringAdapter.toJson(writer, value_.devicePubKey)
    writer.name("needResetPnsTokens")
    nullableListOfStringAdapter.toJson(writer, value_.needResetPnsTokens)
    writer.endObject()
  }

  override fun toString(): String = buildString(43) {
    append("GeneratedJsonAdapter(").append("DeviceAddressResponse").append(')')
  }
}
