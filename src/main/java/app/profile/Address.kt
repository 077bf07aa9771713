/*
 * Address part of a profile body, and city may be null.
 */
package app.profile

import json.ParamName

class Address(
    @ParamName("city")
    private val city: String?
)
