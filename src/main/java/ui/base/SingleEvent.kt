package ui.base

/** A one-off event a view model hands its fragment, such as a [NotificationEvent]. */
interface SingleEvent
