/*
 * Converts ReceivedRequest to and from a JSON object with the keys deviceAddress and
 * receivedMessageId, using a Moshi adapter for each value type that is fetched once when this
 * adapter is built. Reading keeps each value in a nullable local and constructs the request after
 * the object closes, so both keys must be present with non-null values. Writing emits them in a
 * fixed order.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class ReceivedRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<ReceivedRequest>() {

    /**
     * selectName returns 0 for deviceAddress and 1 for receivedMessageId, matching the branches in
     * fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress",
            "receivedMessageId")

    private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> = moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddress")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "receivedMessageId")

    /**
     * The order of keys in the input does not matter: an object that lists receivedMessageId
     * before deviceAddress parses the same way, and a repeated key keeps its last value.
     */
    override fun fromJson(reader: JsonReader): ReceivedRequest {
        var deviceAddress: DeviceAddressWrapper? = null
        var receivedMessageId: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceAddress = deviceAddressWrapperAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
                // An empty array is accepted as an empty list; only a JSON null is rejected.
                1 -> receivedMessageId = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("receivedMessageId", "receivedMessageId", reader)

                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A key that never appeared leaves its local null and fails with missingProperty, with
        // deviceAddress checked first.
        return ReceivedRequest(
                deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress",
                        "deviceAddress", reader),
                receivedMessageId = receivedMessageId ?: throw Util.missingProperty("receivedMessageId",
                        "receivedMessageId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: ReceivedRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceAddress")
        deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddress)
        writer.name("receivedMessageId")
        listOfStringAdapter.toJson(writer, value_.receivedMessageId)
        writer.endObject()
    }

    /**
     * The capacity of 37 is 21 prefix characters plus 15 for ReceivedRequest plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = StringBuilder(37)
            .append("GeneratedJsonAdapter(")
            .append("ReceivedRequest")
            .append(')')
            .toString()
}
