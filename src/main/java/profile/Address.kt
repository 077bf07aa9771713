/*
 * Holds one address with its id and type, all kept private.
 */
package profile

import json.ParamName

class Address(
    @ParamName("id") private val id: String,
    @ParamName("type") private val type: String,
    @ParamName("address") private val address: String,
)
