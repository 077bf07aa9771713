/*
 * Holds a bonus amount under the bonus key, zero by default.
 */
package app.model.dto

import json.ParamName

class BonusBalance {
    @ParamName("bonus")
    private var bonus: Int = 0
}
