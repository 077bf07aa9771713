/*
 * Converts ValueDto to and from a JSON object with keys mechanism, type and value. Reading records
 * in a bitmask whether mechanism appeared. If it did, the primary constructor is called; otherwise
 * Kotlin's default-argument constructor is fetched by reflection, cached in constructorRef, and
 * given the mask so that ValueDto's own default fills mechanism. Writing emits all three keys in a
 * fixed order.
 */
package com.elvevan.android.push_lite.analytics.dto.event

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

public class ValueDtoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ValueDto>() {
    private val options: JsonReader.Options = JsonReader.Options.of("mechanism", "type", "value")

    private val mechanismAdapter: JsonAdapter<MechanismDto?> = moshi.adapter(MechanismDto::class.java,
            emptySet(), "mechanism")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<ValueDto>? = null

    public override fun fromJson(reader: JsonReader): ValueDto {
        // Bit 0 set means mechanism was absent and should take its default.
        var mask0 = -1
        reader.n()

        var mechanism: MechanismDto? = null
        var type: String? = null
        var value: String? = null
        while (reader.t()) {
            when (reader.B0(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.N0()
                    reader.O0()
                }
                0 -> {
                    // The bit is cleared whatever this returns, so even a null replaces the
                    // default.
                    mechanism = mechanismAdapter.fromJson(reader)
                    // Mechanism was read, so its default value is not needed.
                    mask0 = mask0 and (0x1.inv())
                }
                1 -> {
                    // A null here fails at once by throwing what Util.v returns; an absent key
                    // fails only after the loop, by throwing what Util.n returns.
                    type = stringAdapter.fromJson(reader) ?: throw Util.v("type", "type", reader)
                }
                2 -> {
                    value = stringAdapter.fromJson(reader)
                            ?: throw Util.v("value__", "value", reader)
                }
            }
        }
        reader.p()

        // Example: with mechanism present, mask0 becomes -1 and not 1, which is -2, so this path
        // runs; without it, mask0 stays -1.
        if (mask0 == 0x1.inv()) {
            // Mechanism was present, so the primary constructor is used.
            @Suppress("UNCHECKED_CAST")
            return ValueDto(
                mechanism = mechanism,
                type = type ?: throw Util.n("type", "type", reader),
                value = value ?: throw Util.n("value__", "value", reader)
            )
        }

        // Signature of Kotlin's default-argument constructor: the three properties, then the int
        // mask, then the marker parameter.
        @Suppress("UNCHECKED_CAST")
        val constructor =
                this.constructorRef
                        ?: ValueDto::class.java.getDeclaredConstructor(
                                MechanismDto::class.java,
                                String::class.java,
                                String::class.java,
                                Int::class.javaPrimitiveType,
                                Util.c
                        )
                                .also { this.constructorRef = it }

        // A mask0 of -1 here tells the constructor to use mechanism's default.
        val result = constructor.newInstance(
                mechanism,
                type ?: throw Util.n("type", "type", reader),
                value ?: throw Util.n("value__", "value", reader),
                mask0,
                /* DefaultConstructorMarker */ null
        )
        return result
    }

    public override fun toJson(writer: JsonWriter, value_: ValueDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.n()
        writer.O("mechanism")
        mechanismAdapter.toJson(writer, value_.mechanism)

        writer.O("type")
        stringAdapter.toJson(writer, value_.type)

        writer.O("value")
        stringAdapter.toJson(writer, value_.value)

        writer.s()
    }

    /**
     * Capacity 30 fits the result exactly: 21 characters of prefix, 8 for ValueDto and the closing
     * parenthesis.
     */
    public override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ValueDto").append(')') }
}
