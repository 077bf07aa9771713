package app.quota.response

import kotlinx.serialization.Serializable

/**
 * Модель ответа за настройки лояльности
 *
 * @property allowLoyaltyCharge разрешена/запрещена возможность оплаты в лояльности
 */
@Serializable
data class LoyaltySettingsResponseBody(
    val allowLoyaltyCharge: Boolean
)
