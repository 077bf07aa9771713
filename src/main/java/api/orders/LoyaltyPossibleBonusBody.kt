package api.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Допустимое количество бонусов для оплаты заказа
 * */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.LoyaltyPossibleBonusBody")
class LoyaltyPossibleBonusBody(
    /**
     * Минимум
     * */
    val min: Int,
    /**
     * Максимум
     * */
    val max: Int,
    /**
     * Кэшбек
     * */
    val cashback: Int
) {
    /**
     * All three fields are required Ints, so missing or fractional values fail decoding. The
     * companion allows extensions on LoyaltyPossibleBonusBody.Companion.
     */
    companion object
}
