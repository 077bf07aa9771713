/*
 * Converts a sync response between JSON and SyncMessagesWithEnrichmentResponse using Moshi.
 * fromJson walks the object once and routes each recognised key, by its index in options, to one
 * of four delegate adapters. It then builds the result from whatever it saw. toJson writes the
 * same five keys back in a fixed order. Every field is nullable, so an absent key just leaves
 * null.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.sync

import com.elvevan.android.push_lite.repo.push.remote.model.common.dto.PushMessageDto
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class SyncMessagesWithEnrichmentResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SyncMessagesWithEnrichmentResponse>() {
  /**
   * The order of these names fixes the indices 0 to 4 matched in fromJson. The two list keys are
   * singular here ("pushMessage", "readMessageId") while the properties are plural, and toJson
   * writes the same singular names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("needYetAnotherRequest",
      "nextSyncToken", "pushMessage", "readMessageId", "needSessionKey")

  /**
   * Shared by both flags, needYetAnotherRequest and needSessionKey.
   */
  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "needYetAnotherRequest")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
      emptySet(), "nextSyncToken")

  private val nullableListOfPushMessageDtoAdapter:
      JsonAdapter<List<PushMessageDto>?> = moshi.adapter(Types.newParameterizedType(List::class.java,
      PushMessageDto::class.java), emptySet(), "pushMessages")

  private val nullableListOfStringAdapter: JsonAdapter<List<String>?> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "readMessageIds")

  public override fun toString(): String = buildString(56) {
      append("GeneratedJsonAdapter(").append("SyncMessagesWithEnrichmentResponse").append(')') }

  public override fun fromJson(reader: JsonReader): SyncMessagesWithEnrichmentResponse {
    var needYetAnotherRequest: Boolean? = null
    var nextSyncToken: String? = null
    var pushMessages: List<PushMessageDto>? = null
    var readMessageIds: List<String>? = null
    var needSessionKey: Boolean? = null
    reader.beginObject()
    // A repeated key overwrites the earlier value, and a JSON null stores null.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> needYetAnotherRequest = nullableBooleanAdapter.fromJson(reader)
        1 -> nextSyncToken = nullableStringAdapter.fromJson(reader)
        2 -> pushMessages = nullableListOfPushMessageDtoAdapter.fromJson(reader)
        3 -> readMessageIds = nullableListOfStringAdapter.fromJson(reader)
        4 -> needSessionKey = nullableBooleanAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For an empty object {} every argument is null, and construction still succeeds.
    return SyncMessagesWithEnrichmentResponse(
        needYetAnotherRequest = needYetAnotherRequest,
        nextSyncToken = nextSyncToken,
        pushMessages = pushMessages,
        readMessageIds = readMessageIds,
        needSessionKey = needSessionKey,
    )
  }

  /**
   * Each key is written even when its value is null; whether a null pair actually appears depends
   * on the writer's serializeNulls setting.
   */
  public override fun toJson(writer: JsonWriter, value_: SyncMessagesWithEnrichmentResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("needYetAnotherRequest")
    nullableBooleanAdapter.toJson(writer, value_.needYetAnotherRequest)
    writer.name("nextSyncToken")
    nullableStringAdapter.toJson(writer, value_.nextSyncToken)
    writer.name("pushMessage")
    nullableListOfPushMessageDtoAdapter.toJson(writer, value_.pushMessages)
    writer.name("readMessageId")
    nullableListOfStringAdapter.toJson(writer, value_.readMessageIds)
    writer.name("needSessionKey")
    nullableBooleanAdapter.toJson(writer, value_.needSessionKey)
    writer.endObject()
  }
}
