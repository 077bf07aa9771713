package ru.ralvara.kmp.api.middle.ixberia

import kotlinx.serialization.Serializable
import ixberia.IxbeRiaWrapperResponseBody

/**
 * The wrapper adds no fields beyond kit; the page body sits under it.
 */
@Serializable
class ReturnPolicyIxbeRiaWrapperResponseBody(
    override val kit: ReturnPolicyIxbeRiaResponseBody,
) : IxbeRiaWrapperResponseBody
