/*
 * Reads and writes ResetCounterSyncRequest as a JSON object with a single deviceAddress key, and
 * hands the nested value to the Moshi adapter for DeviceAddressWrapper.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class ResetCounterSyncRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ResetCounterSyncRequest>() {
  /**
   * selectName returns index 0 for deviceAddress and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress")

  private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
      moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddress")

  override fun fromJson(reader: JsonReader): ResetCounterSyncRequest {
    var deviceAddress: DeviceAddressWrapper? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // A JSON null for deviceAddress fails at once instead of being stored.
        0 -> deviceAddress = deviceAddressWrapperAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Unknown keys are skipped, so extra fields in the JSON do not break parsing.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // If the key never appeared, a missing-property error is thrown; if the key appears twice, the
    // last value wins.
    return ResetCounterSyncRequest(
        deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress",
            "deviceAddress", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value: ResetCounterSyncRequest?) {
    if (value == null) {
      // A null top-level value is rejected here, so callers must wrap the adapter with nullSafe to
      // write null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("deviceAddress")
    deviceAddressWrapperAdapter.toJson(writer, value.deviceAddress)
    writer.endObject()
  }

  override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ResetCounterSyncRequest").append(')') }
}
