/*
 * Holds a single integer under the nominal key, zero by default.
 */
package app.model.dto

import json.ParamName

class NominalValue {
    @ParamName("nominal")
    private var nominal: Int = 0
}
