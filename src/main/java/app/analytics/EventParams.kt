package app.analytics

/** A Kameleoon custom value: its index and the value sent. */
class EventParams(val value: Int, val feature: String)
