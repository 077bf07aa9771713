/*
 * Holds loyalty program data mapped from JSON keys via ParamName: two nullable disclaimer texts
 * and an optional list of rules, each a title with a URL path.
 */
package ru.ralvara.core.domain

import json.ParamName
import androidx.annotation.Keep

@Keep
class LoyaltyProgramDTO(
    @field:ParamName("bonuses_per_order_percent_disclaimer") val bonusesPerOrder: String?,
    @field:ParamName("bonuses_appliance_disclaimer") val bonusesDisclaimer: String?,
    @field:ParamName("loyalty_program_rules") val loyaltyProgramRules: List<LoyaltyRule>?
) {

    @Keep
    class LoyaltyRule(
        @field:ParamName("title") val title: String?,
        @field:ParamName("url_path") val urlPath: String?
    )

}
