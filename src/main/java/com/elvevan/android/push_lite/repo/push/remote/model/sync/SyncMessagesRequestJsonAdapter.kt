/*
 * Converts SyncMessagesRequest to and from a JSON object. Keys are matched by their index in a
 * fixed options table, and each value is passed to a Moshi adapter that is built once in the
 * constructor. Reading fills nullable locals and then checks the required fields; writing emits
 * the fields in declaration order.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SyncMessagesRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SyncMessagesRequest>() {
  /**
   * The order here sets the indexes used in fromJson: batchSize is 0, deviceAddress 1, sessionKey
   * 2 and syncToken 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("batchSize", "deviceAddress",
      "sessionKey", "syncToken")

  /**
   * Uses the primitive int type, so batchSize must be a JSON number.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "batchSize")

  private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
      moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddress")

  /**
   * This one nullable String adapter serves both sessionKey and syncToken.
   */
  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "sessionKey")

  override fun fromJson(reader: JsonReader): SyncMessagesRequest {
    // Each local stays null until its key is read, and null later marks a required key as absent.
    var batchSize: Int? = null
    var deviceAddress: DeviceAddressWrapper? = null
    var sessionKey: String? = null
    var syncToken: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> batchSize = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("batchSize",
            "batchSize", reader)

        1 -> deviceAddress = deviceAddressWrapperAdapter.fromJson(reader) ?: throw
            Util.unexpectedNull("deviceAddress", "deviceAddress", reader)

        // sessionKey and syncToken accept JSON null and keep it as null.
        2 -> sessionKey = nullableStringAdapter.fromJson(reader)
        3 -> syncToken = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // A missing batchSize or deviceAddress throws, while a missing sessionKey or syncToken becomes
    // null. For example, an object holding only batchSize 20 and a deviceAddress yields sessionKey
    // = null and syncToken = null.
    return SyncMessagesRequest(
        batchSize = batchSize ?: throw Util.missingProperty("batchSize", "batchSize", reader),
        deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress", "deviceAddress",
            reader),
        sessionKey = sessionKey,
        syncToken = syncToken
    )
  }

  override fun toJson(writer: JsonWriter, value: SyncMessagesRequest?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("batchSize")
    intAdapter.toJson(writer, value.batchSize)
    writer.name("deviceAddress")
    deviceAddressWrapperAdapter.toJson(writer, value.deviceAddress)
    writer.name("sessionKey")
    // A null string goes to the writer as a null value, so whether its key appears depends on the
    // writer's serializeNulls setting.
    nullableStringAdapter.toJson(writer, value.sessionKey)
    writer.name("syncToken")
    nullableStringAdapter.toJson(writer, value.syncToken)
    writer.endObject()
  }

  /**
   * This label appears when the adapter is printed, for example in debugging output.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("SyncMessagesRequest").append(')') }
}
