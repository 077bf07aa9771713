/*
 * Reads and writes SyncMessagesWithEnrichmentRequest as a JSON object, requiring batchSize and
 * deviceAddress while the four string fields stay optional. fromJson collects values into nullable
 * locals while walking the object. It checks the required fields only after endObject, so a
 * missing key fails at the end rather than mid-read. toJson writes the six keys in declaration
 * order through the same delegates. One nullable string delegate serves latitude, longitude,
 * sessionKey and syncToken.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SyncMessagesWithEnrichmentRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SyncMessagesWithEnrichmentRequest>() {
    /**
     * Positions 0 to 5 are the indexes matched in fromJson, so the key order here and the branch
     * numbers must change together.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("batchSize", "deviceAddress",
            "latitude", "longitude", "sessionKey", "syncToken")

    private val intAdapter: JsonAdapter<Int> =
            moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "batchSize")

    private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
            moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddress")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "latitude")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): SyncMessagesWithEnrichmentRequest {
        // Boxed to Int? so that null can mean the key has not been seen, which is distinct from a
        // real value such as 0.
        var batchSize: Int? = null
        var deviceAddress: DeviceAddressWrapper? = null
        var latitude: String? = null
        var longitude: String? = null
        var sessionKey: String? = null
        var syncToken: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // An unknown key is not consumed by selectName, so its name and then its
                    // entire value are skipped to move on to the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for a required key is rejected here as an unexpected null,
                // which differs from an absent key, caught when the object is built below.
                0 -> batchSize = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("batchSize", "batchSize", reader)
                1 -> deviceAddress = deviceAddressWrapperAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
                2 -> latitude = nullableStringAdapter.fromJson(reader)
                3 -> longitude = nullableStringAdapter.fromJson(reader)
                4 -> sessionKey = nullableStringAdapter.fromJson(reader)
                5 -> syncToken = nullableStringAdapter.fromJson(reader)
            }
        }
        reader.endObject()
        // For example, an object holding deviceAddress but no batchSize finishes the loop and then
        // throws a missing-property error naming batchSize.
        return SyncMessagesWithEnrichmentRequest(
            batchSize = batchSize ?: throw Util.missingProperty("batchSize", "batchSize", reader),
            deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress", "deviceAddress", reader),
            latitude = latitude,
            longitude = longitude,
            sessionKey = sessionKey,
            syncToken = syncToken
        )
    }

    override fun toJson(writer: JsonWriter, value_: SyncMessagesWithEnrichmentRequest?) {
        // The request object itself may not be null, only its four optional string fields.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("batchSize")
        intAdapter.toJson(writer, value_.batchSize)
        writer.name("deviceAddress")
        deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddress)
        writer.name("latitude")
        nullableStringAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        nullableStringAdapter.toJson(writer, value_.longitude)
        writer.name("sessionKey")
        nullableStringAdapter.toJson(writer, value_.sessionKey)
        writer.name("syncToken")
        nullableStringAdapter.toJson(writer, value_.syncToken)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 55 is 21 characters for the prefix, 33 for the type name and 1 for the closing
        // parenthesis.
        return StringBuilder(55).append("GeneratedJsonAdapter(").append("SyncMessagesWithEnrichmentRequest").append(')').toString()
    }
}
