/*
 * Reads and writes SentAtDto as a one-key JSON object, sending the millis number through Moshi's
 * Long adapter. fromJson skips unknown keys and requires millis, rejecting both an explicit null
 * and an absent key.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

internal class SentAtDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SentAtDto>() {

    private val options = JsonReader.Options.of("millis")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "millis")

    override fun toJson(writer: JsonWriter, value: SentAtDto?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("millis")
        longAdapter.toJson(writer, value.millis)
        writer.endObject()
    }

    override fun fromJson(reader: JsonReader): SentAtDto {
        var millis: Long? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // A JSON null for millis throws here, and a repeated millis key keeps the last
                // value.
                0 -> millis = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("millis", "millis", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // If millis is still null here, the key never appeared; for example, {} throws
        // missingProperty.
        return SentAtDto(
            millis = millis ?: throw Util.missingProperty("millis", "millis", reader),
        )
    }

    /**
     * The capacity of 31 equals the length of the result: 21 for the prefix, 9 for SentAtDto and 1
     * for the closing parenthesis.
     */
    override fun toString(): String = StringBuilder(31)
        .append("GeneratedJsonAdapter(")
        .append("SentAtDto")
        .append(')')
        .toString()
}
