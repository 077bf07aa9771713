/*
 * Converts PushReceivedRequest to and from a JSON object with the keys deviceAddress, lib and
 * serverMessageId, passing each value to a Moshi adapter that the constructor fetches once.
 * fromJson fills nullable locals while it walks the object and builds the request only after the
 * object closes, so all three keys must be present and non-null. toJson writes the three keys back
 * in a fixed order.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class PushReceivedRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<PushReceivedRequest>() {

    /**
     * Each name's position here is the index selectName returns: deviceAddress is 0, lib is 1 and
     * serverMessageId is 2.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress",
            "lib", "serverMessageId")

    /**
     * The third argument is a property name for Moshi's messages, not the JSON key, which stays
     * deviceAddress.
     */
    private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
            moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddressWrapper")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "lib")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
                    "serverMessageId")

    override fun fromJson(reader: JsonReader): PushReceivedRequest {
        var deviceAddressWrapper: DeviceAddressWrapper? = null
        var lib: String? = null
        var serverMessageId: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null is rejected here, while an absent key fails later through
                // missingProperty; a repeated key keeps its last value.
                0 -> deviceAddressWrapper = deviceAddressWrapperAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceAddressWrapper", "deviceAddress", reader)
                1 -> lib = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lib", "lib", reader)
                2 -> serverMessageId = listOfStringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("serverMessageId", "serverMessageId", reader)

                -1 -> {
                    // An unknown key is consumed together with its whole value, nested objects
                    // included, and ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Any local still null means its key never appeared; the first such field in argument
        // order is the one reported.
        return PushReceivedRequest(
                deviceAddressWrapper = deviceAddressWrapper
                        ?: throw Util.missingProperty("deviceAddressWrapper", "deviceAddress", reader),
                lib = lib ?: throw Util.missingProperty("lib", "lib", reader),
                serverMessageId = serverMessageId ?: throw Util.missingProperty("serverMessageId",
                        "serverMessageId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushReceivedRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceAddress")
        deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddressWrapper)
        writer.name("lib")
        stringAdapter.toJson(writer, value_.lib)
        writer.name("serverMessageId")
        listOfStringAdapter.toJson(writer, value_.serverMessageId)
        writer.endObject()
    }

    /**
     * The capacity of 41 is the label length: 21 characters of prefix, 19 for PushReceivedRequest
     * and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(41)
            .append("GeneratedJsonAdapter(")
            .append("PushReceivedRequest")
            .append(')')
            .toString()
}
