/*
 * Decodes and encodes DeviceSettingsDto, using a bit mask to record whether sendRemoteEvents
 * appeared in the input. If it did, the data class constructor is called directly. If it did not,
 * the Kotlin synthetic defaults constructor is found by reflection, cached and invoked so that the
 * declared default applies. Writing emits the single key every time.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("DEPRECATION","unused","ClassName","REDUNDANT_PROJECTION","RedundantVisibilityModifier","LocalVariableName","RedundantSetter","RedundantExplicitType","LocalVariableType", "PLATFORM_CLASS_MAPPED_TO_KOTLIN")
internal class DeviceSettingsDtoJsonAdapter(moshi: Moshi) : JsonAdapter<DeviceSettingsDto>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sendRemoteEvents")

  private val sendRemoteEventsAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "sendRemoteEvents")

  @Volatile
  private var cachedConstructor: Constructor<DeviceSettingsDto>? = null

  public override fun fromJson(reader: JsonReader): DeviceSettingsDto {
    // A placeholder only: when the key is absent, bit 0 stays set and the defaults constructor
    // ignores this value.
    var sendRemoteEvents: Boolean? = false
    // All bits set means every parameter still takes its default; bit 0 stands for
    // sendRemoteEvents.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected rather than treated as absent.
          sendRemoteEvents = sendRemoteEventsAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sendRemoteEvents",
              "sendRemoteEvents", reader)

          // Clearing bit 0 turns -1 into 0xfffffffe, which marks the value as supplied.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
      }
    }
    reader.endObject()
    // A cleared bit 0 means the value was read, so the default constructor is not needed.
    if (mask0 == 0xfffffffe.toInt()) {
      return DeviceSettingsDto(
        sendRemoteEvents = sendRemoteEvents!!
      )
    }
    // The signature is (Boolean, Int mask, marker), which is the synthetic constructor Kotlin
    // emits for parameters that have defaults.
    val localConstructor: Constructor<DeviceSettingsDto> = this.cachedConstructor ?:
        DeviceSettingsDto::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.cachedConstructor = it }
    // Here the mask is still -1. For example, input {} reaches this point, and the constructor
    // substitutes false for the placeholder value.
    return localConstructor.newInstance(
      sendRemoteEvents,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value_: DeviceSettingsDto?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sendRemoteEvents")
    sendRemoteEventsAdapter.toJson(writer, value_.sendRemoteEvents)
    writer.endObject()
  }

  public override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("DeviceSettingsDto").append(')') }
}
