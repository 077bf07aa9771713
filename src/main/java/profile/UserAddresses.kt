/*
 * Pairs an id with a list of Address entries, and only the id can be read from outside.
 */
package profile

import json.ParamName

class UserAddresses(
    @ParamName("id") private val id: Long,
    @ParamName("addresses") private val addresses: List<Address>
){
    fun getId(): Long {
        return id
    }
}
