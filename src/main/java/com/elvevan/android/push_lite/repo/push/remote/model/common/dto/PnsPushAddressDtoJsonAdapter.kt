/*
 * Converts PnsPushAddressDto to and from a two-key JSON object for Moshi. One string adapter
 * decodes and encodes both keys, since both properties are non-null Strings. fromJson collects
 * each value into a nullable local while it scans names in any order. It builds the dto only after
 * the object is closed.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

@Suppress("unused")
class PnsPushAddressDtoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PnsPushAddressDto>() {
  /**
   * The option order sets the indices matched below: pns is 0 and pnsPushAddress is 1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pns", "pnsPushAddress")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "pns")

  override fun fromJson(reader: JsonReader): PnsPushAddressDto {
    var pns: String? = null
    var pnsPushAddress: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 ->
          pns = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pns", "pns", reader)
        1 ->
          pnsPushAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pnsPushAddress",
              "pnsPushAddress", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Missing keys are checked in this order, so an object lacking both reports pns.
    return PnsPushAddressDto(
        pns = pns ?: throw Util.missingProperty("pns", "pns", reader),
        pnsPushAddress = pnsPushAddress ?: throw Util.missingProperty("pnsPushAddress",
            "pnsPushAddress", reader)
    )
  }

  /**
   * Keys are always written pns first, whatever order they were read in.
   */
  override fun toJson(writer: JsonWriter, value_: PnsPushAddressDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pns")
    stringAdapter.toJson(writer, value_.pns)
    writer.name("pnsPushAddress")
    stringAdapter.toJson(writer, value_.pnsPushAddress)
    writer.endObject()
  }

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("PnsPushAddressDto").append(')')
  }
}
