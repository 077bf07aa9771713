/*
 * Converts PushDeviceAnalyticsInfoDto to and from a JSON object with five string members, each
 * required and non-null. fromJson reads the names in any order into local variables, then builds
 * the object only once all five have been seen. toJson writes them in a fixed order. One shared
 * string adapter handles every value.
 */
package com.elvevan.android.push_lite.analytics.dto

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

import com.squareup.moshi.internal.Util

internal class PushDeviceAnalyticsInfoDtoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PushDeviceAnalyticsInfoDto>() {
    /**
     * The order of names here fixes the indexes selectName returns, so it must match the branches
     * in fromJson: appPackage is 0 and deviceAddress is 4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appPackage", "deviceUid", "platform", "providerUid",
        "deviceAddress")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "appPackage")

    override fun toString(): String = buildString(48) {
        append("GeneratedJsonAdapter(").append("PushDeviceAnalyticsInfoDto").append(')')
    }

    override fun fromJson(reader: JsonReader): PushDeviceAnalyticsInfoDto {
        var appPackage: String? = null
        var deviceUid: String? = null
        var platform: String? = null
        var providerUid: String? = null
        var deviceAddress: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName gives -1 for a name not in options, and that name and its whole value are
            // skipped, so extra members are ignored. A repeated name overwrites the earlier value.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null for any member throws through unexpectedNull here, before
                // the object is finished.
                0 -> appPackage = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("appPackage", "appPackage", reader)
                1 -> deviceUid = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("deviceUid", "deviceUid", reader)
                2 -> platform = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("platform", "platform", reader)
                3 -> providerUid = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("providerUid", "providerUid", reader)
                4 -> deviceAddress = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("deviceAddress", "deviceAddress", reader)
            }
        }
        reader.endObject()
        // A member that was never seen leaves its local at null, and missingProperty throws with
        // that member's name, so a partial object is never returned.
        return PushDeviceAnalyticsInfoDto(
            appPackage = appPackage ?: throw Util.missingProperty("appPackage", "appPackage", reader),
            deviceUid = deviceUid ?: throw Util.missingProperty("deviceUid", "deviceUid", reader),
            platform = platform ?: throw Util.missingProperty("platform", "platform", reader),
            providerUid = providerUid ?: throw Util.missingProperty("providerUid", "providerUid", reader),
            deviceAddress = deviceAddress ?: throw Util.missingProperty("deviceAddress", "deviceAddress", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: PushDeviceAnalyticsInfoDto?) {
        // Null input is refused rather than written as JSON null. Wrapping the adapter with
        // nullSafe lets it accept null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("appPackage")
        stringAdapter.toJson(writer, value_.appPackage)
        writer.name("deviceUid")
        stringAdapter.toJson(writer, value_.deviceUid)
        writer.name("platform")
        stringAdapter.toJson(writer, value_.platform)
        writer.name("providerUid")
        stringAdapter.toJson(writer, value_.providerUid)
        writer.name("deviceAddress")
        stringAdapter.toJson(writer, value_.deviceAddress)
        writer.endObject()
    }
}
