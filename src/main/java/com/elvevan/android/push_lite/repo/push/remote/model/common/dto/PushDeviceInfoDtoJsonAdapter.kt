/*
 * Converts PushDeviceInfoDto to and from JSON with Moshi, using one delegate adapter per property
 * type, each built once in the constructor. toJson writes every property in a fixed order under
 * its wire name, and several wire names differ from the Kotlin names. fromJson reads names in any
 * order, matches them against options and records in a bit mask which optional properties arrived.
 * That mask chooses between the primary constructor and a reflective defaults constructor, which
 * is looked up on first use and cached in constructorRef.
 */
package com.elvevan.android.push_lite.repo.push.remote.model.common.dto

import com.elvevan.android.push_lite.repo.push.remote.model.legacy.DictEntry
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [PushDeviceInfoDto].
 */
public class PushDeviceInfoDtoJsonAdapter(moshi: Moshi) :
    JsonAdapter<PushDeviceInfoDto>() {
    /**
     * Each name's position here is the index selectName returns and the bit fromJson clears, so
     * inserting or reordering a name means renumbering every when branch and the mask constant.
     * Five wire names differ from their properties: notificationAlertAllowed, launcherBundle,
     * gmsVersion, hmsVersion and rmsVersion feed areNotificationsEnabled, launcherName,
     * googlePlayVersion, huaweiApiVersion and rustoreVersion.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("appPackage", "appVersion", "providerUid",
        "deviceUid", "installationUid", "osName", "locale", "deviceModel", "deviceName", "version", "memorySize",
        "apiLevel", "timeZoneUTCOffsetSecond", "osVersionMajor", "osVersionMinor", "osVersionPatch",
        "notificationAlertAllowed", "isPowerSaveModeOn", "pnsPushAddresses", "permissions", "launcherBundle",
        "launcherVersion", "gmsVersion", "hmsVersion", "rmsVersion")

    /**
     * This and stringAdapter are both requested for String with no qualifiers. They differ only in
     * how fromJson treats a null result: it is kept here and rejected for osName.
     */
    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java,
        emptySet(), "appPackage")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "osName")

    /**
     * Shared by all five Int properties; fromJson turns a JSON null read through it into an
     * exception rather than a zero.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "apiLevel")

    /**
     * Shared by both Boolean properties, with the same null rule as intAdapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "areNotificationsEnabled")

    /**
     * fromJson rejects both a JSON null and an absent key for this required list.
     */
    private val listOfPnsPushAddressDtoAdapter: JsonAdapter<List<PnsPushAddressDto>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, PnsPushAddressDto::class.java),
        emptySet(), "pnsPushAddresses")

    /**
     * Built for List<DictEntry>; fromJson stores whatever it returns, including null, in
     * permissions.
     */
    private val nullableListOfNullableDictEntryAdapter: JsonAdapter<List<DictEntry?>?> =
        moshi.adapter(Types.newParameterizedType(List::class.java, DictEntry::class.java),
        emptySet(), "permissions")

    @Volatile
    private var constructorRef: Constructor<PushDeviceInfoDto>? = null

    /**
     * The capacity 39 is the exact length of GeneratedJsonAdapter(PushDeviceInfoDto): 21 + 17 + 1
     * characters.
     */
    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("PushDeviceInfoDto").append(')')
    }

    override fun toJson(writer: JsonWriter, value_: PushDeviceInfoDto?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Properties are written in declaration order under their wire names. Whether a null
        // nullable value appears as a key depends on the writer's serializeNulls setting.
        writer.beginObject()
        writer.name("appPackage")
        nullableStringAdapter.toJson(writer, value_.appPackage)
        writer.name("appVersion")
        nullableStringAdapter.toJson(writer, value_.appVersion)
        writer.name("providerUid")
        nullableStringAdapter.toJson(writer, value_.providerUid)
        writer.name("deviceUid")
        nullableStringAdapter.toJson(writer, value_.deviceUid)
        writer.name("installationUid")
        nullableStringAdapter.toJson(writer, value_.installationUid)

        writer.name("osName")
        stringAdapter.toJson(writer, value_.osName)

        writer.name("locale")
        nullableStringAdapter.toJson(writer, value_.locale)
        writer.name("deviceModel")
        nullableStringAdapter.toJson(writer, value_.deviceModel)
        writer.name("deviceName")
        nullableStringAdapter.toJson(writer, value_.deviceName)
        writer.name("version")
        nullableStringAdapter.toJson(writer, value_.version)
        writer.name("memorySize")
        nullableStringAdapter.toJson(writer, value_.memorySize)
        writer.name("apiLevel")
        intAdapter.toJson(writer, value_.apiLevel)
        writer.name("timeZoneUTCOffsetSecond")
        intAdapter.toJson(writer, value_.timeZoneUTCOffsetSecond)
        writer.name("osVersionMajor")
        intAdapter.toJson(writer, value_.osVersionMajor)
        writer.name("osVersionMinor")
        intAdapter.toJson(writer, value_.osVersionMinor)
        writer.name("osVersionPatch")
        intAdapter.toJson(writer, value_.osVersionPatch)
        // This wire name must equal the name at index 16 of options, or a written object cannot be
        // read back into areNotificationsEnabled.
        writer.name("notificationAlertAllowed")
        booleanAdapter.toJson(writer, value_.areNotificationsEnabled)
        writer.name("isPowerSaveModeOn")
        booleanAdapter.toJson(writer, value_.isPowerSaveModeOn)
        writer.name("pnsPushAddresses")
        listOfPnsPushAddressDtoAdapter.toJson(writer, value_.pnsPushAddresses)
        writer.name("permissions")
        nullableListOfNullableDictEntryAdapter.toJson(writer, value_.permissions)
        // launcherName is written as launcherBundle, and the three version strings below as
        // gmsVersion, hmsVersion and rmsVersion.
        writer.name("launcherBundle")
        nullableStringAdapter.toJson(writer, value_.launcherName)
        writer.name("launcherVersion")
        nullableStringAdapter.toJson(writer, value_.launcherVersion)
        writer.name("gmsVersion")
        nullableStringAdapter.toJson(writer, value_.googlePlayVersion)
        writer.name("hmsVersion")
        nullableStringAdapter.toJson(writer, value_.huaweiApiVersion)
        writer.name("rmsVersion")
        nullableStringAdapter.toJson(writer, value_.rustoreVersion)
        writer.endObject()
    }

    /**
     * Primitive locals start at 0 or false, so an absent Int or Boolean key leaves that value in
     * the result instead of failing. An explicit JSON null for a primitive, osName or
     * pnsPushAddresses throws at once through Util.unexpectedNull. An absent osName or
     * pnsPushAddresses throws Util.missingProperty only after the whole object has been read.
     */
    override fun fromJson(reader: JsonReader): PushDeviceInfoDto {
        var apiLevel: Int = 0
        var timeZoneUTCOffsetSecond: Int = 0
        var osVersionMajor: Int = 0
        var osVersionMinor: Int = 0
        var osVersionPatch: Int = 0
        var areNotificationsEnabled: Boolean = false
        var isPowerSaveModeOn: Boolean = false
        reader.beginObject()
        // one bit per defaultable parameter; a cleared bit means the value was read from JSON
        var mask0 = -1
        // Nullable references start as null, so an absent key and a JSON null give the same value,
        // and only the mask tells them apart. osName and pnsPushAddresses are nullable here only
        // so that their absence can be detected.
        var appPackage: String? = null
        var appVersion: String? = null
        var providerUid: String? = null
        var deviceUid: String? = null
        var installationUid: String? = null
        var deviceName: String? = null
        var version: String? = null
        var memorySize: String? = null
        var pnsPushAddresses: List<PnsPushAddressDto>? = null
        var permissions: List<DictEntry?>? = null
        var launcherName: String? = null
        var osName: String? = null
        var locale: String? = null
        var deviceModel: String? = null
        var launcherVersion: String? = null
        var googlePlayVersion: String? = null
        var huaweiApiVersion: String? = null
        var rustoreVersion: String? = null
        // Keys may come in any order. A repeated key overwrites the earlier value and clears the
        // same bit again, which changes nothing further.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // selectName leaves an unknown name unconsumed, so the name and then its whole
                    // value, however deeply nested, are skipped to reach the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    appPackage = nullableStringAdapter.fromJson(reader)
                    // Example: reading appPackage turns off bit 0, so mask0 goes from -1 to -2.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    appVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    providerUid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    deviceUid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    installationUid = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                // osName clears no bit, because it has no default; its absence is caught by the
                // null check at construction.
                5 -> osName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("osName", "osName", reader)
                6 -> {
                    locale = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    deviceModel = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    deviceName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    version = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    memorySize = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    // The adapter returns a nullable Int, so a JSON null is turned into an error
                    // here instead of being unboxed.
                    apiLevel = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("apiLevel", "apiLevel", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    timeZoneUTCOffsetSecond = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeZoneUTCOffsetSecond", "timeZoneUTCOffsetSecond", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    osVersionMajor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("osVersionMajor", "osVersionMajor", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    osVersionMinor = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("osVersionMinor", "osVersionMinor", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    osVersionPatch = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("osVersionPatch", "osVersionPatch", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    areNotificationsEnabled = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("areNotificationsEnabled", "notificationAlertAllowed", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    isPowerSaveModeOn = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isPowerSaveModeOn", "isPowerSaveModeOn", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                // Like osName, pnsPushAddresses clears no bit, so bit 18 stays set whatever the
                // input.
                18 -> pnsPushAddresses = listOfPnsPushAddressDtoAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("pnsPushAddresses", "pnsPushAddresses", reader)
                19 -> {
                    permissions = nullableListOfNullableDictEntryAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    launcherName = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    launcherVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    googlePlayVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    huaweiApiVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    rustoreVersion = nullableStringAdapter.fromJson(reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
            }
        }
        // Consumes the closing brace, so the reader is left just after this object.
        reader.endObject()
        // every defaultable property was present, so the primary constructor can be used
        if (mask0 == -33292256) {
            return PushDeviceInfoDto(
                appPackage = appPackage,
                appVersion = appVersion,
                providerUid = providerUid,
                deviceUid = deviceUid,
                installationUid = installationUid,
                osName = osName ?: throw Util.missingProperty("osName", "osName", reader),
                locale = locale,
                deviceModel = deviceModel,
                deviceName = deviceName,
                version = version,
                memorySize = memorySize,
                apiLevel = apiLevel,
                timeZoneUTCOffsetSecond = timeZoneUTCOffsetSecond,
                osVersionMajor = osVersionMajor,
                osVersionMinor = osVersionMinor,
                osVersionPatch = osVersionPatch,
                areNotificationsEnabled = areNotificationsEnabled,
                isPowerSaveModeOn = isPowerSaveModeOn,
                pnsPushAddresses = pnsPushAddresses ?: throw Util.missingProperty("pnsPushAddresses",
                    "pnsPushAddresses", reader),
                permissions = permissions,
                launcherName = launcherName,
                launcherVersion = launcherVersion,
                googlePlayVersion = googlePlayVersion,
                huaweiApiVersion = huaweiApiVersion,
                rustoreVersion = rustoreVersion
            )
        }
        // otherwise the synthetic defaults constructor fills in the properties missing from the JSON
        val localConstructor: Constructor<PushDeviceInfoDto> = this.constructorRef
            ?: PushDeviceInfoDto::class.java.getDeclaredConstructor(
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                List::class.java, List::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
        // The arguments follow the parameter types looked up above, then mask0, then null in the
        // DefaultConstructorMarker slot. Only parameters declared with defaults, permissions and
        // the five launcher and version strings, can be replaced when their bit is set; the others
        // get the value passed, so a missing apiLevel arrives as 0. A missing osName or
        // pnsPushAddresses still throws before newInstance runs.
        return localConstructor.newInstance(
            appPackage,
            appVersion,
            providerUid,
            deviceUid,
            installationUid,
            osName ?: throw Util.missingProperty("osName", "osName", reader),
            locale,
            deviceModel,
            deviceName,
            version,
            memorySize,
            apiLevel,
            timeZoneUTCOffsetSecond,
            osVersionMajor,
            osVersionMinor,
            osVersionPatch,
            areNotificationsEnabled,
            isPowerSaveModeOn,
            pnsPushAddresses ?: throw Util.missingProperty("pnsPushAddresses", "pnsPushAddresses", reader),
            permissions,
            launcherName,
            launcherVersion,
            googlePlayVersion,
            huaweiApiVersion,
            rustoreVersion,
            mask0,
            null
        )
    }
}
