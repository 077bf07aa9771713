/*
 * Moshi adapter that converts ServerErrorDto to and from a JSON object. fromJson reads keys in any
 * order and delegates each known key to a nested adapter. It skips unknown keys and leaves absent
 * or null fields as null. toJson always emits both names.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

public class ServerErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<ServerErrorDto>() {
    /**
     * The index of each name here must match the when branches 0 and 1 in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serviceError", "systemError")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "serviceError")

    private val nullableSystemErrorDtoAdapter: JsonAdapter<SystemErrorDto?> = moshi.adapter(SystemErrorDto::class.java,
        emptySet(), "systemError")

    @Suppress("UNCHECKED_CAST", "DEPRECATION", "NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER")
    override fun fromJson(reader: JsonReader): ServerErrorDto {
        var serviceError1: String? = null
        var systemError1: SystemErrorDto? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives the name's index in options, or -1 for unknown names. A repeated
            // key overwrites the value read earlier.
            when (reader.selectName(options)) {
                0 -> serviceError1 = nullableStringAdapter.fromJson(reader)
                1 -> systemError1 = nullableSystemErrorDtoAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return ServerErrorDto(
            serviceError = serviceError1,
            systemError = systemError1,
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServerErrorDto?) {
        // A null top-level value is rejected; callers must wrap the adapter in nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceError")
        nullableStringAdapter.toJson(writer, value_.serviceError)
        writer.name("systemError")
        nullableSystemErrorDtoAdapter.toJson(writer, value_.systemError)
        writer.endObject()
    }

    /**
     * The capacity 36 is the exact length of "GeneratedJsonAdapter(ServerErrorDto)": 21 + 14 + 1.
     */
    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("ServerErrorDto").append(')')
    }
}
