package api.orders

import ru.ralvara.kmp.domain.orders.LoyaltyApplicationDTO

/**
 * Маппинг для [LoyaltyApplicationDTO]
 *
 * @return [LoyaltyApplicationBody]
 * */
fun LoyaltyApplicationDTO.toLoyaltyApplicationBody() =
    LoyaltyApplicationBody(bonus, appliedBonus)

/**
 * Маппинг для [LoyaltyApplicationBody]
 *
 * @return [LoyaltyApplicationDTO]
 * */
fun LoyaltyApplicationBody.toLoyaltyApplicationDTO(): LoyaltyApplicationDTO =
    LoyaltyApplicationDTO(bonus, appliedBonus)
