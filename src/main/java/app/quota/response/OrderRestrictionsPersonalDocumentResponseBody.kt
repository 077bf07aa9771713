/*
 * Serializable personal-document entry of the order restrictions, copied field for field into
 * OrderRestrictionsPersonalDocumentDTO by toPersonalDocumentDto.
 */
package app.quota.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.bratatec.OrderRestrictionsPersonalDocumentResponseBody")
class OrderRestrictionsPersonalDocumentResponseBody(
    val id: Int,
    val hasSeries: Boolean,
    val name: String,
)
