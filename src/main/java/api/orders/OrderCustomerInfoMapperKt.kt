package api.orders

import ru.ralvara.kmp.domain.orders.OrderCustomerInfoDTO

/**
 * fullName puts the last name first, separated by one space, e.g. "Smith John".
 */
internal fun OrderCustomerInfoDTO.toCustomerInfo(): OrderCustomerInfoBody =
    OrderCustomerInfoBody(
        fullName = "$lastName $firstName",
        lastName = lastName,
        firstName = firstName,
        phoneNumber = phoneNumber,
        email = email,
        additionalFields = additionalFields.map { it.toModel() },
        subscribeToNews = subscribeToNews,
        isPersonalDataAgreement = isPersonalDataAgreement,
    )

internal fun OrderCustomerInfoBody.toOrderCustomerInfoDTO(): OrderCustomerInfoDTO {
    // Missing name fields fall back to the space-separated parts of the full name.
    val fullNameParts = fullName?.split(' ')

    // For fullName "Smith John", lastName becomes "Smith" and firstName "John". Words past the
    // second are ignored, and missing parts become empty strings.
    return OrderCustomerInfoDTO(
        lastName = lastName ?: fullNameParts?.getOrNull(0).orEmpty(),
        firstName = firstName ?: fullNameParts?.getOrNull(1).orEmpty(),
        phoneNumber = phoneNumber.orEmpty(),
        email = email.orEmpty(),
        additionalFields = additionalFields?.map { it.toDto() }.orEmpty(),
        subscribeToNews = subscribeToNews,
        isPersonalDataAgreement = isPersonalDataAgreement,
    )
}
