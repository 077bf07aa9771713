package ixberia

import kotlinx.serialization.Serializable

/**
 * Lets a venue kit be passed wherever a IxbeRiaWrapperResponse is expected.
 */
@Serializable
class QualaFenWrapperResponseBody(
    val kit: QualaFenResponseBody,
) : IxbeRiaWrapperResponse
