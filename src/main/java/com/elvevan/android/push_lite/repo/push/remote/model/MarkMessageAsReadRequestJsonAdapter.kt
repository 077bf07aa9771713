/*
 * Converts MarkMessageAsReadRequest to and from JSON with Moshi. Reading walks the object once and
 * matches each key against the options table by index. Each value goes to a nested adapter
 * obtained from the Moshi instance at construction, and an explicit null is rejected at once.
 * After the object closes, any key that never appeared causes a missing-property error. Writing
 * emits both keys in a fixed order and refuses a null request.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class MarkMessageAsReadRequestJsonAdapter(moshi: Moshi) : JsonAdapter<MarkMessageAsReadRequest>() {

    /**
     * The order here fixes the branch numbers in fromJson: index 0 is deviceAddress and index 1 is
     * readMessageId.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress", "readMessageId")
    private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
        moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddress")
    /**
     * A parameterized List<String> type, so the list elements are read and written as strings.
     */
    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "readMessageId")

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("MarkMessageAsReadRequest") .append(')') }

    override fun fromJson(reader: JsonReader): MarkMessageAsReadRequest {
        var deviceAddress: DeviceAddressWrapper? = null
        var readMessageId: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // The value must be skipped as well as the name, or the reader would stop on
                    // the value. Extra keys are therefore tolerated.
                    reader.skipValue()
                }
                0 -> {
                    deviceAddress = deviceAddressWrapperAdapter.fromJson(reader)
                    // A JSON null fails here with an unexpected-null error, which is distinct from
                    // an absent key checked after the loop.
                    if (deviceAddress == null) {
                        throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
                    }
                }
                1 -> {
                    readMessageId = listOfStringAdapter.fromJson(reader)
                    if (readMessageId == null) {
                        throw Util.unexpectedNull("readMessageId", "readMessageId", reader)
                    }
                }
            }
        }
        reader.endObject()
        // A key absent from the input leaves its local null; for example, {"readMessageId":[]}
        // fails here because deviceAddress is missing.
        if (deviceAddress == null) {
            throw Util.missingProperty("deviceAddress", "deviceAddress", reader)
        }
        if (readMessageId == null) {
            throw Util.missingProperty("readMessageId", "readMessageId", reader)
        }
        return MarkMessageAsReadRequest(
            deviceAddress = deviceAddress,
            readMessageId = readMessageId
        )
    }

    override fun toJson(writer: JsonWriter, value: MarkMessageAsReadRequest?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceAddress")
        deviceAddressWrapperAdapter.toJson(writer, value.deviceAddress)
        writer.name("readMessageId")
        listOfStringAdapter.toJson(writer, value.readMessageId)
        writer.endObject()
    }
}
