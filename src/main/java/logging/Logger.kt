package logging

import android.util.Log

/**
 * The app's log, written to android.util.Log. Called as Logger.x(...) under the default tag, or
 * through tag(...)/withTag(...) under another. A call takes a message (a format string when more
 * values follow it) and/or a Throwable in any order; a Throwable goes out with its stack trace.
 */
open class Logger(private val tag: String = "App") {

    fun tag(tag: String) = Logger(tag)

    fun withTag(tag: String) = Logger(tag)

    fun log(priority: Int, message: String) = write(priority, arrayOf(message))

    fun log(vararg args: Any?, message: String? = null, labelForFormatted: String? = null) =
        write(Log.DEBUG, arrayOf(*args, labelForFormatted, message))

    fun log(message: () -> String) = write(Log.DEBUG, arrayOf(message()))

    fun logMessage(message: String) = write(Log.DEBUG, arrayOf(message))

    fun d(vararg args: Any?) = write(Log.DEBUG, args)

    fun debug(vararg args: Any?) = write(Log.DEBUG, args)

    fun i(vararg args: Any?) = write(Log.INFO, args)

    fun info(vararg args: Any?) = write(Log.INFO, args)

    fun warn(vararg args: Any?) = write(Log.WARN, args)

    fun warning(vararg args: Any?, msg: String? = null) = write(Log.WARN, arrayOf(*args, msg))

    fun e(vararg args: Any?) = write(Log.ERROR, args)

    fun e(message: () -> String) = write(Log.ERROR, arrayOf(message()))

    fun error(vararg args: Any?) = write(Log.ERROR, args)

    fun error(message: () -> String) = write(Log.ERROR, arrayOf(message()))

    fun logError(vararg args: Any?) = write(Log.ERROR, args)

    fun logException(vararg args: Any?) = write(Log.ERROR, args)

    fun logWithMessage(vararg args: Any?) = write(Log.ERROR, args)

    fun logThrowable(throwable: Throwable) = write(Log.ERROR, arrayOf(throwable))

    fun exception(throwable: Throwable) = write(Log.ERROR, arrayOf(throwable))

    private fun write(priority: Int, args: Array<out Any?>) {
        if (!isEnabled) return
        val throwable = args.firstOrNull { it is Throwable } as Throwable?
        val parts = args.filter { it != null && it !is Throwable }
        val first = parts.firstOrNull()
        val text = if (first is String && parts.size > 1 && '%' in first) {
            first.format(*parts.drop(1).toTypedArray())
        } else {
            parts.joinToString(" ")
        }
        Log.println(priority, tag, if (throwable == null) text else "$text\n${Log.getStackTraceString(throwable)}")
    }

    companion object : Logger() {
        /** One switch for all tags; the push SDK sets it from its settings. */
        var isEnabled = true

        val isLoggable get() = isEnabled

        fun setLoggable(loggable: Boolean) {
            isEnabled = loggable
        }
    }
}
