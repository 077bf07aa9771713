/*
 * Small helpers shared across the app: they classify failures from Retrofit and the network layer,
 * convert Base64 and dates, read Parcelable extras across API levels, build file names, turn HTML
 * into styled text and format colors. Each one is a top-level extension or function with no shared
 * state, so callers may use them in any order. The CommonUtils object forwards one-to-one to the
 * same extensions. Its isNetworkError and generateId are plain aliases of isNetworkUnreachable and
 * randomInt.
 */
package app.format

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Spanned
import android.util.Base64
import android.util.Log
import androidx.core.text.HtmlCompat
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach
import logging.Logger
import retrofit2.HttpException
import java.io.IOException
import java.net.HttpURLConnection
import java.net.NoRouteToHostException
import java.net.UnknownHostException
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import kotlin.math.roundToInt
import kotlin.random.Random

/**
 * True for an HTTP 401 from Retrofit. Also true for any IOException whose direct cause is an
 * HttpException, whatever that exception's status code.
 */
internal fun Throwable.isUnauthorizedError(): Boolean
    = (this is HttpException && this.code() == HttpURLConnection.HTTP_UNAUTHORIZED)
        || (this is IOException && this.cause is HttpException)

/**
 * Only these two exception types count, so other IOExceptions such as timeouts return false.
 */
internal fun Throwable.isNetworkUnreachable(): Boolean
    = this is NoRouteToHostException || this is UnknownHostException

internal fun Throwable.isHttpException(): Boolean
    = this is HttpException

/**
 * Expects no line breaks and builds the String with the platform default charset. Malformed Base64
 * makes Base64.decode throw rather than return null.
 */
internal fun String.decodeBase64FromString(): String
    = String(Base64.decode(this, Base64.NO_WRAP))

/**
 * NO_WRAP emits no line breaks, so the result round-trips through decodeBase64FromString.
 */
internal fun String.encodeBase64ToString(): String
    = Base64.encodeToString(toByteArray(), Base64.NO_WRAP)

internal fun <T> Flow<T>.consumeFlow(flow: Any?): Flow<T>
    = onEach { /* values pass through unchanged */ }

/**
 * The pattern requires a UTC offset such as +02:00 or Z. The offset is parsed but dropped, because
 * LocalDateTime keeps only the wall-clock fields. Text that doesn't match throws
 * DateTimeParseException.
 */
internal fun String.parseLocalDateTime()
    = LocalDateTime.parse(
        this,
        DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssXXX")
    )

/**
 * The lazy value is not synchronized, so it only suits values first read from one thread.
 * Concurrent first reads can run the initializer more than once.
 */
internal fun <T> lazyNone(initializer: () -> T)
    = lazy(LazyThreadSafetyMode.NONE, initializer)

/**
 * Null input gives null. A day count that LocalDate can't represent or format also becomes null
 * instead of throwing.
 */
internal fun Long?.formatEpochDay(): String?
    = this?.let {
        try {
            LocalDate.ofEpochDay(it).format(DateTimeFormats.dotDate)
        } catch (_: Exception) {
            null
        }
    }

/**
 * Inverse of formatEpochDay. Null, or text that doesn't match DateTimeFormats.dotDate, yields null
 * instead of an exception.
 */
internal fun String?.parseEpochDay(): Long?
    = this?.let {
        try {
            LocalDate.parse(it, DateTimeFormats.dotDate).toEpochDay()
        } catch (_: Exception) {
            null
        }
    }

/**
 * The lower bound is inclusive and the upper exclusive, so results run from 0 to Int.MAX_VALUE - 1
 * and are never negative.
 */
internal fun randomInt()
    = Random.nextInt(
        from = 0,
        until = Int.MAX_VALUE,
    )

/**
 * Logs the message at the given level before running the block, then returns whatever the block
 * returns. An exception from the block propagates after the log line is already written.
 */
internal inline fun <T> logBlock(
    tag: String,
    message: String,
    level: Int = Log.WARN,
    block: () -> T,
): T {
    Logger.log(level, message)
    return block()
}

/**
 * On API 33 and above the class-checked overload is used. Below that, the deprecated call casts
 * the stored value to T without a class check, so clazz is only consulted on newer devices. Both
 * paths return null when the key is missing.
 */
internal fun <T : Parcelable> Intent.getParcelableExtraCompat(key: String, clazz: Class<T>)
    = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelableExtra(key, clazz)
} else {
    @Suppress("DEPRECATION")
    getParcelableExtra<T>(key)
}

/**
 * Same API-level split as getParcelableExtraCompat, for a single Parcelable stored in a Bundle.
 */
internal fun <T : Parcelable> Bundle.getParcelableCompat(key: String, clazz: Class<T>)
    = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelable(key, clazz)
} else {
    @Suppress("DEPRECATION")
    getParcelable<T>(key)
}

/**
 * Same API-level split, returning the ArrayList stored under the key, or null.
 */
internal fun <T : Parcelable> Intent.getParcelableListExtra(key: String, clazz: Class<T>)
    = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelableArrayListExtra(key, clazz)
} else {
    @Suppress("DEPRECATION")
    getParcelableArrayListExtra<T>(key)
}

/**
 * Bundle counterpart of getParcelableListExtra, with the same split at API 33.
 */
internal fun <T : Parcelable> Bundle.getParcelableListFromBundle(key: String, clazz: Class<T>)
    = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
    getParcelableArrayList(key, clazz)
} else {
    @Suppress("DEPRECATION")
    getParcelableArrayList<T>(key)
}

/**
 * Replaces every backslash, slash, colon, asterisk, question mark, double quote, angle bracket and
 * pipe with an underscore, then appends the extension. For example, "a/b:c" becomes "a_b_c.pdf".
 */
internal fun String.toPdfFileName()
    = "${this.replace(Regex("[\\\\/:*?\"<>|]"), "_")}.pdf"

/**
 * Same character replacement as toPdfFileName, with the .pkpass extension.
 */
internal fun String.toPkpassFileName()
    = "${this.replace(Regex("[\\\\/:*?\"<>|]"), "_")}.pkpass"

internal fun String.toPngFileName()
    = "${this.replace(Regex("[\\\\/:*?\"<>|]"), "_")}.png"

/**
 * Compact mode separates block elements with single newlines rather than blank lines.
 */
internal fun String.htmlToSpanned(): Spanned
    = HtmlCompat.fromHtml(
        this,
        HtmlCompat.FROM_HTML_MODE_COMPACT,
    )

internal fun Float.roundPercent()
    = (100 * this.div(100).roundToInt()).toString()

/**
 * toHexString writes the full two's-complement form, padStart makes it eight digits and
 * substring(2) drops the alpha byte. So 0xFF112233 gives "#112233", and 0x00ABCDEF gives
 * "#abcdef".
 */
internal val Int.hexColor
    get() = "#${Integer.toHexString(this).padStart(8, '0').substring(2)}"

// The helpers above as called through the object, as Java and older callers do
object CommonUtils {
    fun isUnauthorizedError(throwable: Throwable) = throwable.isUnauthorizedError()
    fun <T : Parcelable> getParcelableExtraCompat(intent: Intent, key: String, clazz: Class<T>) =
        intent.getParcelableExtraCompat(key, clazz)
    fun isNetworkUnreachable(throwable: Throwable) = throwable.isNetworkUnreachable()
    /**
     * Same check as isNetworkUnreachable, not a wider one.
     */
    fun isNetworkError(throwable: Throwable) = throwable.isNetworkUnreachable()
    fun isHttpException(throwable: Throwable) = throwable.isHttpException()
    fun parseLocalDateTime(text: String) = text.parseLocalDateTime()
    fun <T> lazyNone(initializer: () -> T) = app.format.lazyNone(initializer)
    fun randomInt() = app.format.randomInt()
    /**
     * Identical to randomInt, so ids are random and not guaranteed to be unique.
     */
    fun generateId() = app.format.randomInt()
    fun <T : Parcelable> getParcelableListFromBundle(bundle: Bundle, key: String, clazz: Class<T>) =
        bundle.getParcelableListFromBundle(key, clazz)
    fun toPdfFileName(name: String) = name.toPdfFileName()
    fun toPkpassFileName(name: String) = name.toPkpassFileName()
    fun toPngFileName(name: String) = name.toPngFileName()
    fun htmlToSpanned(text: String) = text.htmlToSpanned()
    fun colorToHex(color: Int) = color.hexColor
    /**
     * Returns the host text before its first dot, so "api.example.com" gives "api". A host with no
     * dot comes back whole, and a null uri or host gives null.
     */
    fun firstHostSegment(uri: Uri?) = uri?.host?.substringBefore('.')
}
