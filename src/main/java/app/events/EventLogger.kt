package app.events

import app.events.config.EventLoggerConfig

/** What NetworkModule.provideEventLogger hands out; its callers use no member of it. */
interface EventLogger

object EventLoggerFactory {
    fun create(config: EventLoggerConfig): EventLogger = object : EventLogger {}
}
