/*
 * Models order restrictions for kotlinx.serialization, with customer info settings kept separately
 * for the order and for its tickets.
 */
package app.quota.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * No property has a default value, so decoding fails when any key is missing.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.bratatec.OrderRestrictionsResponseBody")
class OrderRestrictionsResponseBody(
    val isAuthRequired: Boolean,
    val hideSeatsCount: Boolean,
    val personalDocuments: List<OrderRestrictionsPersonalDocumentResponseBody>,
    val additionalAgreements: List<OrderRestrictionsAdditionalAgreementResponseBody>,
    val customerInfoSettingsForOrder: List<CustomerInfoSettingResponseBody>,
    val customerInfoSettingsForTickets: List<CustomerInfoSettingResponseBody>,
)
