package api.orders

import ru.ralvara.kmp.domain.orders.LoyaltyPossibleBonusDTO

/**
 * Маппинг для [LoyaltyPossibleBonusBody]
 *
 * @return [LoyaltyPossibleBonusDTO]
 * */
fun LoyaltyPossibleBonusBody.toLoyaltyPossibleBonusDTO(): LoyaltyPossibleBonusDTO =
    LoyaltyPossibleBonusDTO(min, max, cashback)
