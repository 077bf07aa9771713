/*
 * Wraps Android tracing calls and cuts every label to at most 127 characters before passing it on.
 * Plain sections go straight to Trace. Async sections go through AsyncTrace and must end with the
 * same truncated name and cookie.
 */
package app.trace

import android.os.Trace

object AppTrace {

    @JvmStatic
    fun beginAsync(methodName: String, cookie: Int) =
        AsyncTrace.beginAsyncSection(methodName.truncateLabel(), cookie)

    @JvmStatic
    fun beginSection(label: String) {
        Trace.beginSection(label.truncateLabel())
    }

    @JvmStatic
    fun endAsync(methodName: String, cookie: Int) =
        AsyncTrace.endAsyncSection(methodName.truncateLabel(), cookie)

    @JvmStatic
    fun endSection() {
        Trace.endSection()
    }

    @JvmStatic
    fun isEnabled(): Boolean = AsyncTrace.isEnabled()

    // Section names are cut down to at most 127 characters
    fun String.truncateLabel(): String = when {
        this.length <= 127 -> this
        else -> this.substring(startIndex = 0, endIndex = 127)
    }

}
