/*
 * Serializable event part of the refund-info response: a title and a start time, both held as
 * strings.
 */
package app.refund2

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.refund.RefundInfoEventResponseBody")
class RefundInfoEventBody(val title: String, val beginsAt: String)
