/*
 * Serializable result that pairs an integer code with an untyped JSON response payload.
 */
package api.orders

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.JsonElement

@Serializable
internal class AsyncOrderResultBody(
    val code: Int,
    val response: JsonElement,
)
