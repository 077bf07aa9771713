/*
 * Serializable async order task with an id, a status and a response that defaults to null.
 */
package api.orders

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
@SerialName("ru.ralvara.kmp.api.middle.orders.AsyncOrderTaskBody")
internal class AsyncOrderTaskBody(
    val id: String,
    val status: String,
    val response: String? = null
)
