package certificates

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
*  Ответ на запрос о покупке
*  @param acquiringUrl ссылка на страницу оплаты
*  @param accessCode код для доступа к ссылке на оплату
*  @param paymentUrl ссылка на оплату
* */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.certificates.buyCertificate.responseBody.PurchaseCertificateResponseBody")
class PurchaseCertificateResponseBody(
    val acquiringUrl: String,
    val accessCode: Int,
    val paymentUrl: String,
)
