package app.push.util

import android.graphics.Color
import android.text.TextUtils
import app.analytics3.AnalyticsEventManager
import app.push.Action
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.analytics.data.events.Mechanism
import org.json.JSONArray
import org.json.JSONException
import logging.Logger

/**
 * Reads a JSON array whose objects each need "title" and "action" strings, and turns each one into
 * a ButtonAction tagged with messageId. A null actionsData gives an empty list. A JSONException
 * from bad JSON or a missing key is reported and logged, and the actions parsed before the failure
 * are still returned. For example, if the second entry has no "title", the list holds only the
 * first action.
 */
fun parseActions(
    messageId: String,
    actionsData: String?,
    analyticsEventManager: AnalyticsEventManager
): List<Action> {
    val actions: MutableList<Action> = ArrayList()
    try {
        actionsData?.let {
            val jsonArrayActions = JSONArray(it)
            for (i in 0 until jsonArrayActions.length()) {
                val jsonObject = jsonArrayActions.getJSONObject(i)
                val title = jsonObject.getString("title")
                val action = jsonObject.getString("action")
                actions.add(Action.ButtonAction(messageId, action, title))
            }
        }
    } catch (e: JSONException) {
        reportParseException(e, "parseActions", analyticsEventManager)
        Logger.error("Parsing actions failed: ${e.message}")
    }
    return actions
}

/**
 * Returns -1 for a null value, a value not starting with '#', more than six characters after '#',
 * nothing after '#', or text that is not a hex integer, and these cases are not reported. Only a
 * failure inside Color.parseColor is reported, which also returns -1. For example, "#FF0000"
 * passes every check and is parsed, while "#FFF" passes the checks but Color.parseColor rejects
 * it.
 */
fun parseColor(hexColor: String?, analyticsEventManager: AnalyticsEventManager): Int {
    val char = hexColor?.firstOrNull()
    return if (hexColor != null && char == '#') {
        val color = hexColor.takeLast(hexColor.length - 1)
        if (color.length > 6) {
            -1
        } else if (color.isEmpty() || color.toIntOrNull(16) == null) {
            -1
        } else {
            try {
                Color.parseColor(hexColor)
            } catch (e: IllegalArgumentException) {
                reportParseException(
                    Exception("parseColor invalid with value $hexColor"),
                    "parseColor",
                    analyticsEventManager
                )
                -1
            }
        }
    } else {
        -1
    }
}

// Expects a bracketed, comma-separated list of durations, e.g. "[100,200,300]".
fun parseVibration(vibroString: String, analyticsEventManager: AnalyticsEventManager): List<Long> {
    // vibroString must be non-empty, because first() and last() throw on an empty string.
    val isSquareBracketAtStart = vibroString.first() == '['
    val isSquareBracketAtEnd = vibroString.last() == ']'
    return if (isSquareBracketAtStart && isSquareBracketAtEnd) {
        val vibroContent = vibroString.substring(1, vibroString.length - 1)
        val vibroStr = vibroContent.split(",")
            .asSequence()
            .map(String::trim)
            .toList()
        // "[]" splits into one empty entry and is rejected here. Entries with a sign or decimal
        // point fail isDigitsOnly. "[100, 200]" trims to "100" and "200", which become [100, 200].
        if (vibroStr.any { it.isEmpty() || !TextUtils.isDigitsOnly(it) } || vibroStr.isEmpty())
            return emptyList<Long>().also {
                val exception =
                    Exception("vibroString invalid with value $vibroString")
                reportParseException(exception, "parseVibration", analyticsEventManager)
            }
        vibroStr.map(String::toLong)
    } else {
        val exception = Exception("vibroString invalid with value $vibroString")
        reportParseException(exception, "parseVibration", analyticsEventManager)
        emptyList()
    }
}

/**
 * Wraps the exception in an ExceptionEvent marked handled, uses location as both the mechanism
 * type and the "function" entry, and sends it through analyticsEventManager.
 */
fun reportParseException(
    e: Exception,
    location: String,
    analyticsEventManager: AnalyticsEventManager
) {
    ExceptionEvent(e).apply {
        mechanism = Mechanism(
            handled = true,
            type = location,
            description = "NotificationParser exception",
            data = mapOf("class" to "class not presented", "function" to location)
        )
    }.also { analyticsEventManager.sendEvent(it) }
}
