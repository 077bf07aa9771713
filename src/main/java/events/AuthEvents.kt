package events

import analytics2.EventParams

/** Taps that lead to sign-in. */
object AuthEvents {
    fun loginClick() = EventParams("tap_login", emptyMap())
    fun tapAuth() = EventParams("tap_auth", emptyMap())
}
