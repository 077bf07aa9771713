/*
 * Converts between a JSON object with two required string fields and a SystemErrorDto, using
 * Moshi's streaming reader and writer. fromJson matches keys against the options table, skips
 * unknown keys, and throws when either field is null or absent. toJson writes both fields in a
 * fixed order and rejects a null value.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SystemErrorDtoJsonAdapter(moshi: Moshi) : JsonAdapter<SystemErrorDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("errorCode", "errorDescription")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "errorCode")

  override fun fromJson(reader: JsonReader): SystemErrorDto {
    reader.beginObject()
    var errorCode: String? = null
    var errorDescription: String? = null
    while (reader.hasNext()) {
      // selectName gives 0 for "errorCode", 1 for "errorDescription" and -1 for any other key,
      // whose value is skipped; a repeated key overwrites the earlier value.
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> errorCode = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorCode", "errorCode", reader)
        1 -> errorDescription = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("errorDescription",
            "errorDescription", reader)
      }
    }
    reader.endObject()
    // Absence is checked only after the whole object is consumed, so a missing field throws here
    // rather than inside the loop.
    return SystemErrorDto(
        errorCode = errorCode ?: throw Util.missingProperty("errorCode", "errorCode", reader),
        errorDescription = errorDescription ?: throw Util.missingProperty("errorDescription", "errorDescription",
            reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SystemErrorDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("errorCode")
    stringAdapter.toJson(writer, value_.errorCode)
    writer.name("errorDescription")
    stringAdapter.toJson(writer, value_.errorDescription)
    writer.endObject()
  }

  override fun toString(): String = buildString(36) {
    append("GeneratedJsonAdapter(")
    append("SystemErrorDto")
    append(')')
  }
}
