/*
 * Checked exception made from a message, or wrapping a cause under a fixed message.
 */
package com.elvevan.android.push_lite.exception

class NonCriticalTokenException : Exception {

    constructor(string: String) : super(string)

    constructor(error: Throwable?) : super("NonCriticalTokenException", error)
}
