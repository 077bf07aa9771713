package app.events.config

/** The configuration NetworkModule passes to EventLoggerFactory.create. */
object EventLoggerConfig
