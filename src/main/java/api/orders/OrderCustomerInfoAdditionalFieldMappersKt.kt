/*
 * Converts an extra customer field between its domain DTO and the serializable body, copying each
 * field unchanged except the type.
 */
package api.orders

import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingTypeDTO
import ru.ralvara.kmp.domain.orders.OrderCustomerInfoAdditionalFieldDTO

/**
 * Flattens the DTO's typed setting to its type string for the body.
 */
internal fun OrderCustomerInfoAdditionalFieldDTO.toModel(): OrderCustomerInfoAdditionalFieldBody =
    OrderCustomerInfoAdditionalFieldBody(
        name = name,
        type = type.type,
        label = label,
        value = value,
        isRequired = isRequired,
        isShow = isShow,
    )

/**
 * Turns the type string back into a setting type through CustomerInfoSettingTypeDTO.fromType;
 * every other field is copied unchanged.
 */
internal fun OrderCustomerInfoAdditionalFieldBody.toDto(): OrderCustomerInfoAdditionalFieldDTO =
    OrderCustomerInfoAdditionalFieldDTO(
        name = name,
        type = CustomerInfoSettingTypeDTO.fromType(type),
        label = label,
        value = value,
        isRequired = isRequired,
        isShow = isShow,
    )
