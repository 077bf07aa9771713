package app.quota.response

import kotlinx.serialization.Serializable

/**
 * Модель ответа за вид доставки и доступные для него способы оплаты
 *
 * @property id вид доставки
 * @property paymentMethodIds идентификаторы способов оплаты
 */
@Serializable
data class DeliveryTypeResponseBody(
    val id: Int,
    val paymentMethodIds: List<Int>
)
