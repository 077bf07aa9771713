/*
 * Pairs a bonus amount with a date string that is lateinit until filled.
 */
package app.model.dto

import json.ParamName

class BonusRecord {

    @ParamName("bonus")
    private var bonus: Int = 0

    @ParamName("date")
    private lateinit var date: String
}
