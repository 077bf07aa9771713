/*
 * Converts LogoutDto to and from a JSON object with five string members, all required and
 * non-null. fromJson matches each name against a fixed option list, keeps the values in locals,
 * skips unknown names, and builds the object only after the closing brace once every member has
 * been seen. toJson writes the five names in one fixed order. A single String adapter from the
 * given Moshi instance serves every field.
 */
package com.elvevan.android.push_x.auth.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class LogoutDtoJsonAdapter(moshi: Moshi) : JsonAdapter<LogoutDto>()
{
	/**
	 * The position of each name here is the index returned by selectName, so it must match the
	 * branches in fromJson.
	 */
	private val options: JsonReader.Options =
			JsonReader.Options.of("appPackage", "deviceAddress", "deviceUID", "subscriberId", "subscriberIdType")
	private val nullOrNotAdapter: JsonAdapter<String> =
			moshi.adapter(String::class.java, emptySet(), "appPackage")

	override fun toString(): String = "GeneratedJsonAdapter(LogoutDto)"

	override fun fromJson(reader: JsonReader): LogoutDto
	{
		// A local that is still null after the loop means that key never appeared; keys may come
		// in any order, and a repeated key overwrites the earlier value.
		var appPackage: String? = null
		var deviceAddress: String? = null
		var deviceUID: String? = null
		var subscriberId: String? = null
		var subscriberIdType: String? = null

		reader.beginObject()
		while (reader.hasNext())
		{
			when (reader.selectName(options))
			{
				// An explicit JSON null is refused at once with unexpectedNull, which is a
				// different error from the missingProperty thrown for an absent key.
				0 -> appPackage =
						nullOrNotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appPackage", "appPackage", reader)
				1 -> deviceAddress =
						nullOrNotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
				2 -> deviceUID =
						nullOrNotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceUID", "deviceUID", reader)
				3 -> subscriberId =
						nullOrNotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriberId", "subscriberId", reader)
				4 -> subscriberIdType =
						nullOrNotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriberIdType", "subscriberIdType", reader)
				-1 ->
				{
					// selectName gave -1 for a name outside options, so the name and its whole
					// value are dropped.
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()

		// Each field is checked here, after endObject, so an object lacking, for example,
		// deviceUID fails only once it has been read in full.
		return LogoutDto(
				appPackage = appPackage ?: throw Util.missingProperty("appPackage", "appPackage", reader),
				deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress", "deviceAddress", reader),
				deviceUID = deviceUID ?: throw Util.missingProperty("deviceUID", "deviceUID", reader),
				subscriberId = subscriberId ?: throw Util.missingProperty("subscriberId", "subscriberId", reader),
				subscriberIdType =
				subscriberIdType ?: throw Util.missingProperty("subscriberIdType", "subscriberIdType", reader))
	}

	override fun toJson(writer: JsonWriter, value: LogoutDto?)
	{
		// Unlike fromJson, this method does not accept null itself.
		if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

		writer.beginObject()
		writer.name("appPackage")
		nullOrNotAdapter.toJson(writer, value.appPackage)
		writer.name("deviceAddress")
		nullOrNotAdapter.toJson(writer, value.deviceAddress)
		writer.name("deviceUID")
		nullOrNotAdapter.toJson(writer, value.deviceUID)
		writer.name("subscriberId")
		nullOrNotAdapter.toJson(writer, value.subscriberId)
		writer.name("subscriberIdType")
		nullOrNotAdapter.toJson(writer, value.subscriberIdType)
		writer.endObject()
	}
}
