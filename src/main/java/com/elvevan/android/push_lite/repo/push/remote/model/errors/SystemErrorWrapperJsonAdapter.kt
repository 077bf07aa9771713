/*
 * Converts between the outer error object, whose single required "systemError" key holds the inner
 * error, and a SystemErrorWrapper. The inner object is delegated to whatever SystemErrorDto
 * adapter Moshi supplies. Unknown keys are skipped, and a null or absent "systemError" throws.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class SystemErrorWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<SystemErrorWrapper>() {
  private val options: JsonReader.Options = JsonReader.Options.of("systemError")

  /**
   * Looked up once at construction, so every read and write of the inner object goes through the
   * same adapter instance.
   */
  private val systemErrorDtoAdapter: JsonAdapter<SystemErrorDto> = moshi.adapter(SystemErrorDto::class.java,
      emptySet(), "systemError")

  override fun fromJson(reader: JsonReader): SystemErrorWrapper {
    reader.beginObject()
    var systemError: SystemErrorDto? = null
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws here; a key that never appears is caught after endObject
        // instead.
        0 -> systemError = systemErrorDtoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("systemError",
            "systemError", reader)
      }
    }
    reader.endObject()
    return SystemErrorWrapper(
        systemError = systemError ?: throw Util.missingProperty("systemError", "systemError", reader)
    )
  }

  override fun toJson(writer: JsonWriter, value_: SystemErrorWrapper?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("systemError")
    systemErrorDtoAdapter.toJson(writer, value_.systemError)
    writer.endObject()
  }

  override fun toString(): String = buildString(40) {
    append("GeneratedJsonAdapter(")
    append("SystemErrorWrapper")
    append(')')
  }
}
