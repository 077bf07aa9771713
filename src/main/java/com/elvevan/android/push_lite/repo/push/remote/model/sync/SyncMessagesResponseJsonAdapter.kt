/*
 * Converts a SyncMessagesResponse to and from a JSON object with the keys needYetAnotherRequest,
 * nextSyncToken, pushMessage, readMessageId and needSessionKey. In fromJson, the options table
 * turns each incoming key into an index for the when branches. toJson writes the same keys as
 * literal strings, so the two places must be kept in step. Each field goes through a nullable
 * delegate adapter taken from the Moshi instance at construction, and the boolean delegate serves
 * both flag fields.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.PushMessageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

class SyncMessagesResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SyncMessagesResponse>() {
    /**
     * The position of each key here is the index the when in fromJson matches on:
     * needYetAnotherRequest is 0 and needSessionKey is 4, so inserting or reordering a key shifts
     * the mapping.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("needYetAnotherRequest",
            "nextSyncToken", "pushMessage", "readMessageId", "needSessionKey")

    private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
            moshi.adapter(Boolean::class.javaObjectType, emptySet(), "needYetAnotherRequest")

    private val nullableStringAdapter: JsonAdapter<String?> =
            moshi.adapter(String::class.java, emptySet(), "nextSyncToken")

    private val nullableListOfPushMessageDtoAdapter: JsonAdapter<List<PushMessageDto>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    PushMessageDto::class.java), emptySet(), "pushMessages")

    private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
            moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java),
                    emptySet(), "readMessageIds")

    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): SyncMessagesResponse {
        var needYetAnotherRequest: Boolean? = null
        var nextSyncToken: String? = null
        var pushMessages: List<PushMessageDto>? = null
        var readMessageIds: List<String>? = null
        var needSessionKey: Boolean? = null
        reader.beginObject()
        // A key seen twice keeps its last value, a key that never appears leaves its local null,
        // and an explicit JSON null also gives null through the nullable delegates.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> needYetAnotherRequest = nullableBooleanAdapter.fromJson(reader)
                1 -> nextSyncToken = nullableStringAdapter.fromJson(reader)
                2 -> pushMessages = nullableListOfPushMessageDtoAdapter.fromJson(reader)
                3 -> readMessageIds = nullableListOfStringAdapter.fromJson(reader)
                4 -> needSessionKey = nullableBooleanAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 without consuming an unknown key, so both the name and
                    // its whole value must be skipped, or the loop would keep meeting the same
                    // key.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return SyncMessagesResponse(
            needYetAnotherRequest = needYetAnotherRequest,
            nextSyncToken = nextSyncToken,
            pushMessages = pushMessages,
            readMessageIds = readMessageIds,
            needSessionKey = needSessionKey
        )
    }

    override fun toJson(writer: JsonWriter, value_: SyncMessagesResponse?) {
        // The response object itself may not be null here, although every one of its fields may
        // be.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All five keys are written in a fixed order, including those whose value is null.
        writer.beginObject()
        writer.name("needYetAnotherRequest")
        nullableBooleanAdapter.toJson(writer, value_.needYetAnotherRequest)
        writer.name("nextSyncToken")
        nullableStringAdapter.toJson(writer, value_.nextSyncToken)
        writer.name("pushMessage")
        nullableListOfPushMessageDtoAdapter.toJson(writer, value_.pushMessages)
        writer.name("readMessageId")
        nullableListOfStringAdapter.toJson(writer, value_.readMessageIds)
        writer.name("needSessionKey")
        nullableBooleanAdapter.toJson(writer, value_.needSessionKey)
        writer.endObject()
    }

    override fun toString(): String {
        // Capacity 42 is the exact label length: 21 characters of prefix, 20 of the type name and
        // 1 for the closing parenthesis.
        return StringBuilder(42).append("GeneratedJsonAdapter(").append("SyncMessagesResponse").append(')').toString()
    }
}
