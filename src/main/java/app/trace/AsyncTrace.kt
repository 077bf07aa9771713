/*
 * Passes the async section calls and the enabled check straight to android.os.Trace unchanged.
 */
package app.trace

import android.os.Trace

object AsyncTrace {

    fun beginAsyncSection(methodName: String, cookie: Int) =
        Trace.beginAsyncSection(methodName, cookie)

    fun endAsyncSection(methodName: String, cookie: Int) =
        Trace.endAsyncSection(methodName, cookie)

    fun isEnabled(): Boolean = Trace.isEnabled()
}
