/*
 * Converts PushActionDto to and from JSON. Here action, deviceAddress and serverMessageId must be
 * present and non-null, while actionTitle may be absent or null. fromJson reads members in any
 * order into locals and records in an int mask whether actionTitle appeared. If it appeared, the
 * primary constructor is called directly. Otherwise Kotlin's default-argument constructor is
 * looked up by reflection, cached in constructorRef, and given the mask so that actionTitle takes
 * its declared default.
 */
package com.elvevan.android.push_x.notification.action.call

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

internal class PushActionDtoJsonAdapter(moshi: Moshi) : JsonAdapter<PushActionDto>()
{
	private val options: JsonReader.Options =
			JsonReader.Options.of("action", "deviceAddress", "serverMessageId", "actionTitle")
	/**
	 * The result of this adapter is null for a JSON null, which the required fields reject,
	 * whereas nullOrYesAdapter keeps null as a valid actionTitle.
	 */
	private val nullOrNotAdapter: JsonAdapter<String> =
			moshi.adapter(String::class.java, emptySet(), "action")

	private val nullOrYesAdapter: JsonAdapter<String?> =
			moshi.adapter(String::class.java, emptySet(), "actionTitle")

	override fun toString(): String = "GeneratedJsonAdapter(PushActionDto)"

	override fun fromJson(reader: JsonReader): PushActionDto
	{
		var action: String? = null
		var deviceAddress: String? = null
		var serverMessageId: String? = null
		var actionTitle: String? = null

		// A set bit marks a parameter to take its default; actionTitle is the fourth parameter, so
		// its bit is 3 (value 8), and -1 starts with every bit set.
		var bitCallAccumulator = -1

		reader.beginObject()
		while (reader.hasNext())
		{
			when (reader.selectName(options))
			{
				0 -> action =
						nullOrNotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("action", "action", reader)
				1 -> deviceAddress =
						nullOrNotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
				2 -> serverMessageId =
						nullOrNotAdapter.fromJson(reader) ?: throw Util.unexpectedNull("serverMessageId", "serverMessageId", reader)
				3 ->
				{
					actionTitle = nullOrYesAdapter.fromJson(reader)
					// Clears the default-value bit of actionTitle once it was read
					bitCallAccumulator = bitCallAccumulator and -9
				}
				-1 ->
				{
					reader.skipName()
					reader.skipValue()
				}
			}
		}

		reader.endObject()

		// After actionTitle is read, -1 and -9 gives -9, so this branch runs only when the key was
		// present, even with a null value.
		if ((bitCallAccumulator == -9))
		{
			@Suppress("UNCHECKED_CAST") return PushActionDto(
					action = action ?: throw Util.missingProperty("action", "action", reader),
					deviceAddress =
					deviceAddress ?: throw Util.missingProperty("deviceAddress", "deviceAddress", reader),
					serverMessageId =
					serverMessageId ?: throw Util.missingProperty("serverMessageId", "serverMessageId", reader), actionTitle =
			actionTitle)
		}

		// The parameters are the four fields, then the Int mask and the default-constructor
		// marker, for which null is passed below.
		val localConstructor: Constructor<PushActionDto> = this.constructorRef ?: PushActionDto::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
			this.constructorRef = it
		}
		// With the mask still -1, the actionTitle bit stays set, so the passed null is ignored and
		// the declared default applies.
		return localConstructor.newInstance(
				action ?: throw Util.missingProperty("action", "action", reader),
				deviceAddress ?: throw Util.missingProperty("deviceAddress", "deviceAddress", reader),
				serverMessageId ?: throw Util.missingProperty("serverMessageId", "serverMessageId", reader),
				actionTitle, bitCallAccumulator, null)
	}

	override fun toJson(writer: JsonWriter, value: PushActionDto?)
	{
		if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")

		writer.beginObject()
		writer.name("action")
		nullOrNotAdapter.toJson(writer, value.action)
		writer.name("deviceAddress")
		nullOrNotAdapter.toJson(writer, value.deviceAddress)
		writer.name("serverMessageId")
		nullOrNotAdapter.toJson(writer, value.serverMessageId)
		writer.name("actionTitle")
		nullOrYesAdapter.toJson(writer, value.actionTitle)
		writer.endObject()
	}

	/**
	 * Holds the reflective lookup after its first use; it is volatile so other threads see the
	 * stored reference.
	 */
	@Volatile
	private var constructorRef: Constructor<PushActionDto>? = null
}
