package com.elvevan.android.push_lite.exception

/**
 * No push token could be had.
 */
class InvalidTokenException : Exception {

    constructor(string: String) : super(string)

    constructor(error: Throwable?) : super("InvalidTokenException", error)
}
