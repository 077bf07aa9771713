package api.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Действия, производимые над списанием бонусов для оплаты заказа
 * */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.LoyaltyApplicationBody")
class LoyaltyApplicationBody(
    /**
     * Введенная сумма в бонусах
     * */
    val bonus: Double?,
    /**
     * Примененная сумма бонусов
     * */
    val appliedBonus: Double?
) {
    /**
     * Neither field has a default, so by default both keys must be present, even as null. The
     * companion allows extensions on LoyaltyApplicationBody.Companion.
     */
    companion object
}
