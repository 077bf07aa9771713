/*
 * Maps event planners between the domain DTO and the body in both directions. Every field is
 * copied unchanged except the address, which is converted and stays null when absent.
 */
package event

import api.middle.body.toAddressBody
import api.middle.body.toAddressDTO
import ru.ralvara.kmp.domain.events.EventPlannerDTO

fun EventPlannerDTO.toEventPlannerBody() = EventPlannerBody(
    title = title,
    address = addressDTO?.toAddressBody(),
    inn = inn,
    ogrn = ogrn,
)

fun EventPlannerBody.toEventPlannerDTO() = EventPlannerDTO(
    title = title,
    addressDTO = address?.toAddressDTO(),
    inn = inn,
    ogrn = ogrn,
)
