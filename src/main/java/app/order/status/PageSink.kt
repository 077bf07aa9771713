package app.order.status

/** The Koin binding of NullSink, which adds nothing to it. */
interface PageSink
