/*
 * Serializable request wrapper that nests one order task body under a task field.
 */
package api.orders

import kotlinx.serialization.Serializable

@Serializable
internal class AsyncOrderBody(
    val task: AsyncOrderTaskBody,
)
