/*
 * Pairs an integer id with a short_name string that is lateinit until set.
 */
package app.model.dto

import json.ParamName

class ShortNamedEntity {
    @ParamName("id")
    private var id: Int = 0

    @ParamName("short_name")
    private lateinit var shortName: String
}
