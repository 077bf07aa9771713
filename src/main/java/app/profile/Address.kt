package app.profile

import Za.c_2

/**
 * City may be null, so a missing or empty address value is representable.
 */
class Address(
    @c_2("city")
    private val city: String?
)
