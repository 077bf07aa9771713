/*
 * Converts EventDto to and from a JSON object with one required string, environment, and nine
 * optional members. fromJson records in a bit mask which optional members appeared. If all of them
 * did, it calls the public constructor; otherwise it calls Kotlin's defaults constructor through
 * reflection, so absent members take their declared defaults. The reflected constructor is looked
 * up once and kept in constructorRef. toJson writes every member in a fixed order, using one
 * adapter per value type.
 */
package com.elvevan.android.push_lite.analytics.dto.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

@Suppress("ReplaceArrayEqualityOpWithArraysEquals", "UNCHECKED_CAST")
internal class EventDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EventDto>() {
    /**
     * The index order must match the when branches and the bit each branch clears: environment is
     * 0 and params is 9.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("environment", "exception", "extra", "level", "logger",
        "sdk", "tags", "user", "message", "params")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "environment")

    private val exceptionDtoAdapter: JsonAdapter<ExceptionDto?> = moshi.adapter(ExceptionDto::class.java,
        emptySet(), "exception")

    /**
     * Used for both extra and tags, since both are maps of string to string.
     */
    private val mapOfStringStringAdapter: JsonAdapter<Map<String, String>?> = moshi.adapter(Types.newParameterizedType(Map::class.java,
        String::class.java, String::class.java), emptySet(), "extra")

    /**
     * Unlike stringAdapter, this adapter passes JSON null through. It serves level, logger and
     * message.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(), "level")

    private val sdkDtoAdapter: JsonAdapter<SdkDto?> = moshi.adapter(SdkDto::class.java, emptySet(), "sdk")

    private val userDtoAdapter: JsonAdapter<UserDto?> = moshi.adapter(UserDto::class.java, emptySet(), "user")

    private val listOfStringAdapter: JsonAdapter<List<String>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
        String::class.java), emptySet(), "params")

    /**
     * Volatile so that a constructor found by one thread is seen by others. Two first calls at the
     * same time may each look it up, with the same result.
     */
    @Volatile
    private var constructorRef: Constructor<EventDto>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("EventDto").append(')')
    }

    override fun fromJson(reader: JsonReader): EventDto {
        var environment: String? = null
        var exception: ExceptionDto? = null
        var extra: Map<String, String>? = null
        var level: String? = null
        var logger: String? = null
        var sdk: SdkDto? = null
        var tags: Map<String, String>? = null
        var user: UserDto? = null
        var message: String? = null
        var params: List<String>? = null
        // Starts with all 32 bits set. Each optional member that is read clears bit n for its
        // index n, even when its value is JSON null. Bit 0 stays set because environment has no
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // environment rejects JSON null at once, while the other members accept null.
                0 -> environment = stringAdapter.fromJson(reader) ?: throw
                    Util.unexpectedNull("environment", "environment", reader)
                1 -> {
                    exception = exceptionDtoAdapter.fromJson(reader)
                    // 0xfffffffd has only bit 1 clear, so this marks exception as supplied.
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    extra = mapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    level = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    logger = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    sdk = sdkDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    tags = mapOfStringStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    user = userDtoAdapter.fromJson(reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    message = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    params = listOfStringAdapter.fromJson(reader)
                    mask0 = mask0 and 0xfffffdff.toInt()
                }
            }
        }
        reader.endObject()
        // Every optional property was present, so no defaults are needed.
        if (mask0 == 0xfffffc01.toInt()) {
            return EventDto(
                environment = environment ?: throw Util.missingProperty("environment", "environment", reader),
                exception = exception,
                extra = extra,
                level = level,
                logger = logger,
                sdk = sdk,
                tags = tags,
                user = user,
                message = message,
                params = params
            )
        }
        // The lookup needs each declared parameter type, then an Int for the mask and the marker
        // type that Kotlin adds to its defaults constructor. Because generic types are erased,
        // both maps are looked up as Map.
        val constructorRef = this.constructorRef ?:
        EventDto::class.java.getDeclaredConstructor(
            String::class.java,
            ExceptionDto::class.java,
            Map::class.java,
            String::class.java,
            String::class.java,
            SdkDto::class.java,
            Map::class.java,
            UserDto::class.java,
            String::class.java,
            List::class.java,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { this.constructorRef = it }
        // Example: input with only environment and level clears bit 3 alone, so mask0 is
        // 0xfffffff7 and every other optional parameter takes its default. The trailing null fills
        // the marker parameter.
        return constructorRef.newInstance(
            environment ?: throw Util.missingProperty("environment", "environment", reader),
            exception,
            extra,
            level,
            logger,
            sdk,
            tags,
            user,
            message,
            params,
            mask0,
            null
        )
    }

    /**
     * Null input is refused. Members whose value is null are still named here, and whether they
     * appear as null in the output depends on the writer's serializeNulls setting.
     */
    override fun toJson(writer: JsonWriter, value_: EventDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("environment")
        stringAdapter.toJson(writer, value_.environment)
        writer.name("exception")
        exceptionDtoAdapter.toJson(writer, value_.exception)
        writer.name("extra")
        mapOfStringStringAdapter.toJson(writer, value_.extra)
        writer.name("level")
        nullableStringAdapter.toJson(writer, value_.level)
        writer.name("logger")
        nullableStringAdapter.toJson(writer, value_.logger)
        writer.name("sdk")
        sdkDtoAdapter.toJson(writer, value_.sdk)
        writer.name("tags")
        mapOfStringStringAdapter.toJson(writer, value_.tags)
        writer.name("user")
        userDtoAdapter.toJson(writer, value_.user)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.name("params")
        listOfStringAdapter.toJson(writer, value_.params)
        writer.endObject()
    }
}
