/*
 * Wraps a return policy response body under kit, decoded by its concrete type's serializer.
 */
package ixberia

import kotlinx.serialization.Serializable
import ru.ralvara.kmp.api.middle.ixberia.ReturnPolicyIxbeRiaResponseBody

@Serializable
class ReturnPolicyIxbeRiaWrapperResponseBody(
    val kit: ReturnPolicyIxbeRiaResponseBody,
) : IxbeRiaWrapperResponse
