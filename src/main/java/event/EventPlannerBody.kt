/*
 * Serializable event planner with a required title and nullable address, inn and ogrn.
 */
package event

import api.middle.body.AddressBody
import kotlinx.serialization.Serializable

@Serializable
class EventPlannerBody(
    val title: String,
    val address: AddressBody?,
    val inn: String?,
    val ogrn: String?,
)
