/*
 * Maps the settings part of a BrataTec response into domain DTOs through extension functions
 * rooted at toBrataTecSettingsDto, each building one DTO from its body and calling the mapper of
 * any nested body. Payment methods are the only data filtered rather than copied, kept or dropped
 * by the first delivery type. The other mappers copy fields one to one, filling in a default only
 * for the insurance ticket cap.
 */
package app.quota.response

import app.checkout.PaymentMethodType
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingTypeDTO
import ru.ralvara.kmp.domain.bratatec.InsuranceSettingsDTO
import ru.ralvara.kmp.domain.bratatec.LoyaltySettingsDTO
import ru.ralvara.kmp.domain.bratatec.BrataTecDeliveryType
import ru.ralvara.kmp.domain.bratatec.BrataTecSettingsDTO
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsAdditionalAgreementDTO
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsDTO
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsPersonalDocumentDTO
import ru.ralvara.kmp.domain.bratatec.PaymentMethodDTO
import ru.ralvara.kmp.domain.bratatec.PaymentMethodPublicSettingsDTO

// Keeps only the payment methods listed by the first delivery type, in that type's order.
fun List<PaymentMethodResponseBody>.toPaymentMethodDtos(deliveryTypes: List<DeliveryTypeResponseBody>): List<PaymentMethodDTO> {
    // Each id of the first delivery type is looked up with firstOrNull, so if two methods share an
    // id the earlier one wins, a repeated id yields its DTO twice, and an id with no match is
    // dropped by mapNotNull; e.g. ids [3, 1, 9] over methods with ids 1, 2, 3 give DTOs for 3 then
    // 1. An empty delivery type list gives an empty result.
    return deliveryTypes
        .firstOrNull()
        ?.paymentMethodIds
        ?.mapNotNull { value ->
            this.firstOrNull { it.id == value }?.toPaymentMethodDto()
        } ?: emptyList()
}

fun CustomerInfoSettingResponseBody.toCustomerInfoSettingDto(): CustomerInfoSettingDTO {
    return CustomerInfoSettingDTO(
        name = name,
        type = CustomerInfoSettingTypeDTO.fromType(type),
        label = label,
        isRequired = isRequired,
        isShow = isShow,
    )
}

fun InsuranceSettingsResponseBody.toInsuranceSettingsDto(): InsuranceSettingsDTO {
    return InsuranceSettingsDTO(
        enabled = enabled,
        maxTickets = maxTickets ?: Int.MAX_VALUE,
    )
}

fun LoyaltySettingsResponseBody.toLoyaltySettingsDto(): LoyaltySettingsDTO {
    return LoyaltySettingsDTO(
        allowLoyaltyCharge = allowLoyaltyCharge,
    )
}

fun DeliveryTypeResponseBody.toDeliveryTypeDto(): BrataTecDeliveryType {
    return BrataTecDeliveryType(
        id = id,
        paymentMethodIds = paymentMethodIds,
    )
}

fun BrataTecSettingsResponseBody.toBrataTecSettingsDto(): BrataTecSettingsDTO {
    return BrataTecSettingsDTO(
        customerInfoSettings = orderRestrictions.customerInfoSettingsForOrder.map { it.toCustomerInfoSettingDto() },
        customerInfoSettingsForTickets = orderRestrictions.customerInfoSettingsForTickets.map { it.toCustomerInfoSettingDto() },
        orderRestrictions = orderRestrictions.toOrderRestrictionsDto(),
        paymentMethods = paymentMethods.toPaymentMethodDtos(deliveryTypes),
        deliveryTypes = deliveryTypes.map { it.toDeliveryTypeDto() },
        insuranceSettings = insuranceSettings.toInsuranceSettingsDto(),
        loyaltySettings = loyaltySettings?.toLoyaltySettingsDto(),
    )
}

fun OrderRestrictionsAdditionalAgreementResponseBody.toAdditionalAgreementDto(): OrderRestrictionsAdditionalAgreementDTO {
    return OrderRestrictionsAdditionalAgreementDTO(
        text = text,
        type = type,
        required = required,
    )
}

fun OrderRestrictionsResponseBody.toOrderRestrictionsDto(): OrderRestrictionsDTO {
    return OrderRestrictionsDTO(
        isAuthRequired = isAuthRequired,
        hideSeatsCount = hideSeatsCount,
        personalDocuments = this.personalDocuments.map { it.toPersonalDocumentDto() },
        additionalAgreements = this.additionalAgreements.map { it.toAdditionalAgreementDto() },
    )
}

fun OrderRestrictionsPersonalDocumentResponseBody.toPersonalDocumentDto(): OrderRestrictionsPersonalDocumentDTO {
    return OrderRestrictionsPersonalDocumentDTO(
        id = id,
        hasSeries = hasSeries,
        name = name,
    )
}

fun PaymentMethodResponseBody.toPaymentMethodDto(): PaymentMethodDTO {
    return PaymentMethodDTO(
        id = id,
        name = name,
        type = PaymentMethodType.findByIsPushkinAndPaymentSystemcode(
            isPushkin = isPushkin,
            paymentSystemcode = paymentSystemCode,
        ),
        isPushkin = isPushkin,
        publicSettings = publicSettings.toPublicSettingsDto(),
    )
}

fun PaymentMethodPublicSettingsResponseBody.toPublicSettingsDto(): PaymentMethodPublicSettingsDTO {
    return PaymentMethodPublicSettingsDTO(
        offerText = offerText,
        maxTicketsInOrder = maxTicketsInOrder,
        minOrderSum = minOrderSum,
        maxOrderSum = maxOrderSum,
    )
}
