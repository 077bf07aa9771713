/*
 * Converts SendMessageRequest to and from a JSON object with the keys deviceAddress, content and
 * systemType, passing each value to a Moshi adapter that the constructor obtains once. fromJson
 * gathers the values into nullable locals and builds the request after the object closes, so every
 * key must be present and non-null. toJson writes the three keys in a fixed order.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.DeviceAddressWrapper
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SendMessageRequestJsonAdapter(moshi: Moshi) :
        JsonAdapter<SendMessageRequest>() {

    private val options: JsonReader.Options = JsonReader.Options.of("deviceAddress", "content",
            "systemType")

    private val deviceAddressWrapperAdapter: JsonAdapter<DeviceAddressWrapper> =
            moshi.adapter(DeviceAddressWrapper::class.java, emptySet(), "deviceAddress")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "content")

    /**
     * Boolean::class.javaPrimitiveType asks Moshi for the primitive boolean adapter, so the JSON
     * value must be a literal true or false.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "isSystemMessage")

    override fun fromJson(reader: JsonReader): SendMessageRequest {
        var deviceAddress: DeviceAddressWrapper? = null
        var content: String? = null
        var isSystemMessage: Boolean? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> deviceAddress = deviceAddressWrapperAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)

                1 -> content = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                // The Kotlin property isSystemMessage is read from the key systemType, so the
                // error names both.
                2 -> isSystemMessage = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isSystemMessage", "systemType", reader)

                -1 -> {
                    // Unknown keys and their values are skipped, and a repeated known key keeps
                    // its last value.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Missing keys are reported in argument order, so an object that lacks both content and
        // systemType fails on content.
        return SendMessageRequest(
                deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress",
                        "deviceAddress", reader),
                content = content ?: throw Util.missingProperty("content", "content", reader),
                isSystemMessage = isSystemMessage ?: throw Util.missingProperty("isSystemMessage",
                        "systemType", reader)
        )
    }

    /**
     * A null request throws instead of writing JSON null; wrapping the adapter with nullSafe()
     * gives one that writes null.
     */
    override fun toJson(writer: JsonWriter, value_: SendMessageRequest?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("deviceAddress")
        deviceAddressWrapperAdapter.toJson(writer, value_.deviceAddress)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("systemType")
        booleanAdapter.toJson(writer, value_.isSystemMessage)
        writer.endObject()
    }

    /**
     * The capacity of 40 is 21 prefix characters plus 18 for SendMessageRequest plus 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = StringBuilder(40)
            .append("GeneratedJsonAdapter(")
            .append("SendMessageRequest")
            .append(')')
            .toString()
}
