/*
 * Moshi adapter for ServiceErrorWrapper, where serviceError is required. fromJson scans the object
 * and skips unknown keys. It throws if the key holds null or never appears. toJson writes the
 * single field.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.errors

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

public class ServiceErrorWrapperJsonAdapter(moshi: Moshi) : JsonAdapter<ServiceErrorWrapper>() {
    /**
     * Index 0 of this options list is the when branch that reads serviceError.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("serviceError")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "serviceError")

    @Suppress("UNCHECKED_CAST", "DEPRECATION", "NULLABLE_TYPE_PARAMETER_AGAINST_NOT_NULL_TYPE_PARAMETER")
    override fun fromJson(reader: JsonReader): ServiceErrorWrapper {
        var serviceError1: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null fails here at once, not at construction time.
                0 -> {
                    // .unexpectedNull() if it was non-null in Java.
                    serviceError1 = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serviceError",
                            "serviceError", reader)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // A missing key is reported only after the whole object is consumed by endObject.
        return ServiceErrorWrapper(
            serviceError = serviceError1 ?: throw Util.missingProperty("serviceError", "serviceError",
                    reader),
        )
    }

    override fun toJson(writer: JsonWriter, value_: ServiceErrorWrapper?) {
        // A null value must be handled by nullSafe() outside this adapter.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("serviceError")
        stringAdapter.toJson(writer, value_.serviceError)
        writer.endObject()
    }

    /**
     * The capacity 41 equals the length of "GeneratedJsonAdapter(ServiceErrorWrapper)": 21 + 19 +
     * 1.
     */
    public override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("ServiceErrorWrapper").append(')')
    }
}
