package app.quota.response

import kotlinx.serialization.Serializable

/**
 * Настройки страхования.
 *
 * @property enabled признак доступности включения страхования при оплате заказа
 * @property maxTickets максимальное число билетов, на которое можно оформить страховку
 */
@Serializable
data class InsuranceSettingsResponseBody(
    val enabled: Boolean,
    val maxTickets: Int?
)
