/*
 * Holds optional min and max doubles, either of which may stay null.
 */
package app.model.dto

import json.ParamName

class PriceRange {
    @ParamName("min")
    private var min: Double? = null

    @ParamName("max")
    private var max: Double? = null
}
