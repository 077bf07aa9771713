/*
 * Converts RegisterPushDeviceRequest to and from a JSON object through Moshi, with one sub-adapter
 * per field fetched from the Moshi instance when the adapter is built. fromJson matches names
 * against the options list, skips unknown ones and constructs the request after the object closes.
 * Here the address is optional and pushDeviceInfo is the one required field.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.register

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.PushDeviceInfoDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.NullPointerException

class RegisterPushDeviceRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<RegisterPushDeviceRequest>() {
  /**
   * selectName returns an index into this list, so 0 maps to deviceAddress and 1 to pushDeviceInfo
   * in the when branches of fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress",
      "pushDeviceInfo")

  private val nullableDeviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper?> =
      moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddress")

  private val pushDeviceInfoDtoAdapter: JsonAdapter<PushDeviceInfoDto> =
      moshi.adapter(PushDeviceInfoDto::class.java, emptySet(), "pushDeviceAnalyticsInfoDto")

  override fun fromJson(reader: JsonReader): RegisterPushDeviceRequest {
    var deviceAddress: DeviceAddressWrapper? = null
    var pushDeviceAnalyticsInfoDto: PushDeviceInfoDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> deviceAddress = nullableDeviceAddressWrapperAdapter.fromJson(reader)
        // A JSON null for pushDeviceInfo throws here, reporting both the Kotlin name
        // pushDeviceAnalyticsInfoDto and the JSON key.
        1 -> pushDeviceAnalyticsInfoDto =
            pushDeviceInfoDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pushDeviceAnalyticsInfoDto",
                "pushDeviceInfo", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // An absent pushDeviceInfo key throws missingProperty, while an absent or null deviceAddress
    // just yields a null address.
    return RegisterPushDeviceRequest(
        deviceAddress = deviceAddress,
        pushDeviceAnalyticsInfoDto = pushDeviceAnalyticsInfoDto ?: throw Util.missingProperty("pushDeviceAnalyticsInfoDto", "pushDeviceInfo", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: RegisterPushDeviceRequest?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Names are written in the same order as the options list.
    writer.beginObject()
    writer.name("deviceAddress")
    nullableDeviceAddressWrapperAdapter.toJson(writer, value_.deviceAddress)
    writer.name("pushDeviceInfo")
    pushDeviceInfoDtoAdapter.toJson(writer, value_.pushDeviceAnalyticsInfoDto)
    writer.endObject()
  }

  override fun toString(): String = buildString(47) {
    append("GeneratedJsonAdapter(").append("RegisterPushDeviceRequest").append(')')
  }
}
