/*
 * Holds a venue id, name, url and optional address, with name and url lateinit until set.
 */
package app.model.dto

import json.ParamName

class VenueInfo {

    @ParamName("id")
    private var id: Int = 0

    @ParamName("name")
    private lateinit var name: String

    @ParamName("url")
    private lateinit var url: String

    @ParamName("address")
    private var address: String? = null
}
