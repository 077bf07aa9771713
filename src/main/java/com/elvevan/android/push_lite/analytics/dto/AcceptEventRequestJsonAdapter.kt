/*
 * Converts AcceptEventRequest to and from a JSON object with the keys event and pushDeviceInfo.
 * Each value is handed to an adapter taken from the supplied Moshi instance. Reading accepts the
 * two keys in any order and skips unknown keys. The request is built only after the object closes,
 * so a missing or null field fails with a Moshi data exception. Writing emits both keys, event
 * first.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.elvevan.android.push_lite.analytics.dto.event.EventDto
import com.squareup.moshi.internal.Util

@Suppress("DEPRECATION","unused","ClassName","REDUNDANT_PROJECTION","RedundantVisibilityModifier","LocalVariableName","RedundantSetter","RedundantExplicitType","LocalVariableType", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal class AcceptEventRequestJsonAdapter(moshi: Moshi) : JsonAdapter<AcceptEventRequest>() {
  /**
   * Order matters: selectName returns 0 for event and 1 for pushDeviceInfo, which matches the when
   * branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("event", "pushDeviceInfo")

  private val eventAdapter: JsonAdapter<EventDto> = moshi.adapter(EventDto::class.java, emptySet(),
      "event")

  private val pushDeviceInfoAdapter: JsonAdapter<PushDeviceAnalyticsInfoDto> =
      moshi.adapter(PushDeviceAnalyticsInfoDto::class.java, emptySet(), "pushDeviceInfo")

  public override fun fromJson(reader: JsonReader): AcceptEventRequest {
    var event: EventDto? = null
    var pushDeviceInfo: PushDeviceAnalyticsInfoDto? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key: its name and its whole value are skipped, even when the value is
          // nested, so extra fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null is rejected here. An absent key is caught after the loop instead.
        // If a key repeats, the last value read wins.
        0 -> event = eventAdapter.fromJson(reader) ?: throw Util.unexpectedNull("event", "event", reader)
        1 -> pushDeviceInfo =
            pushDeviceInfoAdapter.fromJson(reader) ?:
            throw Util.unexpectedNull("pushDeviceInfo", "pushDeviceInfo",
            reader)
      }
    }
    reader.endObject()
    // An absent key leaves its local null. For example, input holding only "event" throws
    // missingProperty for pushDeviceInfo.
    return AcceptEventRequest(
      event = event ?: throw Util.missingProperty("event", "event", reader),
      pushDeviceInfo = pushDeviceInfo ?: throw Util.missingProperty("pushDeviceInfo", "pushDeviceInfo", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: AcceptEventRequest?) {
    // A null request can be written only through nullSafe(); otherwise this throws before anything
    // is written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("event")
    eventAdapter.toJson(writer, value_.event)
    writer.name("pushDeviceInfo")
    pushDeviceInfoAdapter.toJson(writer, value_.pushDeviceInfo)
    writer.endObject()
  }

  public override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("AcceptEventRequest").append(')') }
}
