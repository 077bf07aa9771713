package events

import analytics2.EventParams

/** Sent once a sign-up has gone through. */
object RegistrationEvents {
    fun instance() = EventParams("registration", emptyMap())
}
