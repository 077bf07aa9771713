package app.events

/** The schedule's tab: events grouped by venue, or by the selected date. */
enum class ZeroDateSelectionState { VENUE, DATE }
