/*
 * Provides stateless helpers for the push client: encoding the package name, reading app version,
 * free memory and device details, checking a message Bundle or PushMessage for required or voice
 * keys, detecting the voice library through reflection, and serializing a map to JSON. The two key
 * arrays above are shared constants read by the key checks.
 */
package app.push.util

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.util.Base64
import com.elvevan.android.push_lite.repo.push.remote.model.PushMessage
import org.json.JSONObject
import logging.Logger
import java.util.Locale

private val REQUIRED_KEYS = arrayOf("messageId", "serverMessageId", "chlSentAt")
private val VOICE_KEYS = arrayOf("beldeRioType", "voiceMessageUrl")

object PushUtils {

// Hex-encodes the UTF-8 bytes, then Base64-encodes that hex text without line breaks. For example,
// "ab" becomes "6162" and then "NjE2Mg==".
fun encodePackageName(packageName: String): String {
    val have = encode(packageName.toByteArray())
        .toByteArray()
    val encoded = Base64.encodeToString(have, Base64.NO_WRAP)
    return encoded
}

// Produces "versionName (versionCode)". It gives "0" when the package manager or package info is
// null, or when the package is not found.
fun getAppVersion(context: Context, packageName: String): String {
    var appVersion = "0"
    try {
        appVersion = context.packageManager
            ?.getPackageInfo(packageName, 0)
            ?.let { "${it.versionName} (${it.versionCode})" }
            ?: "0"
    } catch (ex: PackageManager.NameNotFoundException) {
        Logger.error("Unable to get app version %s", ex.message)
    }
    return appVersion
}

fun getFreeMemoryMb(context: Context): Long? {
    return try {
        val mi = ActivityManager.MemoryInfo()
        // A failed cast or service call is caught below and yields null.
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        activityManager.getMemoryInfo(mi)
        // Integer division floors the result. For example, 1,610,612,736 bytes gives 1536.
        val availableMegs = mi.availMem / 1048576L // bytes to MB
        return availableMegs
    } catch (ex: Throwable) {
        Logger.error("Unable to get free memory size %s", ex.message)
        null
    }
}

fun getDeviceName(): String {
    val manufacturer = Build.MANUFACTURER
    val model = Build.MODEL
    // Double quotes are stripped from the combined name.
    return "$manufacturer $model".replace("\"", "")
}

fun getBuildUser(): String {
    return Build.USER.toString().replace("\"", "")
}

// Only key presence matters: a key mapped to null still counts.
fun hasRequiredKeys(message: Bundle): Boolean {
    val intent = message.keySet()
    return REQUIRED_KEYS.all(intent::contains)
}

fun isBeldeRioAvailable(): Boolean =
    try {
        // Any Throwable, including ClassNotFoundException, gives false. The lookup runs again on
        // each call.
        Class.forName("com.elvevan.android.belderio.controller.BeldeRioController")
        Logger.debug("Voice push available")
        true
    } catch (t: Throwable) {
        Logger.debug("Voice push not available")
        false
    }

fun hasVoiceKeys(message: Bundle): Boolean {
    val intent = message.keySet()
    return VOICE_KEYS.all(intent::contains)
}

fun hasVoiceAttributes(message: PushMessage): Boolean {
    // A message with no attributes map has no voice attributes.
    val attributes = message.pushAttributes?.keys ?: return false
    return VOICE_KEYS.all(attributes::contains)
}

fun toJsonString(pnsPushAddress: Map<*, *>): String {
    return JSONObject(pnsPushAddress).toString()
}

fun getPackageName(context: Context): String = context.packageName

fun getLocale(context: Context): Locale? = context.resources.configuration.locales[0]

/** Lower-case hex of the bytes, two digits each. */
private fun encode(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }
}
