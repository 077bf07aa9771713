/*
 * Serializable additional-agreement entry of the order restrictions, copied field for field into
 * OrderRestrictionsAdditionalAgreementDTO, with type kept as a raw Int.
 */
package app.quota.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.bratatec.OrderRestrictionsAdditionalAgreementResponseBody")
class OrderRestrictionsAdditionalAgreementResponseBody(
    val text: String,
    val type: Int,
    val required: Boolean,
)
