package com.elvevan.android.push_lite.analytics.data.events

/** An event's severity; string is how it is sent. */
enum class EventLevel(val string: String) {
    Warning("warning"),
    Error("error"),
}
