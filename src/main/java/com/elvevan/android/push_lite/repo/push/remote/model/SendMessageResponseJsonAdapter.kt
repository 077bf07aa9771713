/*
 * Converts SendMessageResponse to and from a JSON object with Moshi. fromJson matches each key
 * against options and hands its value to either the String adapter or the SentAtDto adapter.
 * toJson writes the same two keys back in a fixed order. Both fields are required and may not be
 * null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.SentAtDto
import com.squareup.moshi.internal.Util

// Moshi adapter for SendMessageResponse
internal class SendMessageResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SendMessageResponse>() {
    /**
     * selectName returns the index in this list, so "messageId" maps to 0 and "sentAt" to 1, and
     * the when branches below depend on that order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageId", "sentAt")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "messageId")

    private val sentAtDtoAdapter: JsonAdapter<SentAtDto> = moshi.adapter(SentAtDto::class.java,
            emptySet(), "sentAt")

    override fun toString(): String = buildString(41) {
            append("GeneratedJsonAdapter(").append("SendMessageResponse").append(')')
        }

    /**
     * Keys may arrive in any order, and a repeated key overwrites the earlier value. An explicit
     * JSON null fails at once through unexpectedNull. A missing key fails only after endObject,
     * through missingProperty.
     */
    override fun fromJson(reader: JsonReader): SendMessageResponse {
        var messageId: String? = null
        var sentAt: SentAtDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> messageId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("messageId", "messageId", reader)
                1 -> sentAt = sentAtDtoAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("sentAt", "sentAt", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Consuming the value as well leaves the reader at the next name. For
                    // {"x":1,"messageId":"a",...}, both "x" and 1 are skipped.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SendMessageResponse(
            messageId = messageId ?: throw Util.missingProperty("messageId", "messageId",
                    reader),
            sentAt = sentAt ?: throw Util.missingProperty("sentAt", "sentAt", reader)
        )
    }

    /**
     * The output always holds messageId and then sentAt, which are the two names fromJson reads
     * back.
     */
    override fun toJson(writer: JsonWriter, value_: SendMessageResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageId")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("sentAt")
        sentAtDtoAdapter.toJson(writer, value_.sentAt)
        writer.endObject()
    }
}
