/*
 * Converts PushMessageDto to and from a JSON object with Moshi, using per-type adapters looked up
 * once at construction. fromJson accepts keys in any order, holds each value in a nullable local
 * and checks the required fields only after endObject. toJson writes all eight keys in one fixed
 * order through the same adapters.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class PushMessageDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PushMessageDto>() {

    /**
     * Positions in this list are the indices that the when branches in fromJson test, so
     * fullMessage is 0 and pushAttributes is 7; reordering the list means renumbering those
     * branches.
     */
    private val options = JsonReader.Options.of(
        "fullMessage", "messageId", "read", "secured", "sentAt",
        "sessionKey", "shortMessage", "pushAttributes",
    )
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "fullMessage")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "messageId")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "read")
    private val sentAtDtoAdapter: JsonAdapter<SentAtDto> = moshi.adapter(SentAtDto::class.java, emptySet(), "sentAt")
    /**
     * The parameterized type keeps the String keys and values visible to Moshi, so it resolves a
     * Map<String, String> adapter rather than one for a raw Map.
     */
    private val nullableMapOfStringStringAdapter = moshi.adapter<Map<String, String>?>(
        Types.newParameterizedType(Map::class.java, String::class.java, String::class.java),
        emptySet(),
        "pushAttributes",
    )

    override fun toJson(writer: JsonWriter, value: PushMessageDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("fullMessage")
        nullableStringAdapter.toJson(writer, value.fullMessage)
        writer.name("messageId")
        stringAdapter.toJson(writer, value.messageId)
        writer.name("read")
        booleanAdapter.toJson(writer, value.read)
        writer.name("secured")
        booleanAdapter.toJson(writer, value.secured)
        writer.name("sentAt")
        sentAtDtoAdapter.toJson(writer, value.sentAt)
        writer.name("sessionKey")
        nullableStringAdapter.toJson(writer, value.sessionKey)
        writer.name("shortMessage")
        stringAdapter.toJson(writer, value.shortMessage)
        writer.name("pushAttributes")
        nullableMapOfStringStringAdapter.toJson(writer, value.pushAttributes)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): PushMessageDto {
        // Every local starts null so an absent key can be told apart from a present one, even for
        // read and secured, where false is a real value.
        var fullMessage: String? = null
        var messageId: String? = null
        var read: Boolean? = null
        var secured: Boolean? = null
        var sentAt: SentAtDto? = null
        var sessionKey: String? = null
        var shortMessage: String? = null
        var pushAttributes: Map<String, String>? = null
        reader.beginObject()
        // A repeated key overwrites the earlier value, so the last occurrence wins.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> fullMessage = nullableStringAdapter.fromJson(reader)
                // A key present with a JSON null throws unexpectedNull here at once; an absent key
                // is only caught after the loop, by missingProperty.
                1 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId", "messageId", reader)
                2 -> read = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read", "read", reader)
                3 -> secured = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("secured", "secured", reader)
                4 -> sentAt = sentAtDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sentAt", "sentAt", reader)
                5 -> sessionKey = nullableStringAdapter.fromJson(reader)
                6 -> shortMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("shortMessage", "shortMessage", reader)
                7 -> pushAttributes = nullableMapOfStringStringAdapter.fromJson(reader)
                -1 -> {
                    // selectName returns -1 for a name not in options, so the name and its whole
                    // value are skipped and extra fields do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: an object with messageId, read, secured and shortMessage but no sentAt gets
        // through the loop and then throws missingProperty for sentAt here.
        return PushMessageDto(
            fullMessage = fullMessage,
            messageId = messageId ?: throw Util.missingProperty("messageId", "messageId", reader),
            read = read ?: throw Util.missingProperty("read", "read", reader),
            secured = secured ?: throw Util.missingProperty("secured", "secured", reader),
            sentAt = sentAt ?: throw Util.missingProperty("sentAt", "sentAt", reader),
            sessionKey = sessionKey,
            shortMessage = shortMessage ?: throw Util.missingProperty("shortMessage", "shortMessage", reader),
            pushAttributes = pushAttributes,
        )
    }

    /**
     * The builder capacity of 36 is the exact length of the result: 21 characters of prefix, 14
     * for PushMessageDto and 1 for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(36)
        .append("GeneratedJsonAdapter(")
        .append("PushMessageDto")
        .append(')')
        .toString()
}
