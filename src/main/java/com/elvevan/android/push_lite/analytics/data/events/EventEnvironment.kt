package com.elvevan.android.push_lite.analytics.data.events

/** Where an event happened; string is how it is sent. */
enum class EventEnvironment(val string: String) {
    Production("production"),
}
