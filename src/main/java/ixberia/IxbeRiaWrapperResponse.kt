/*
 * Sealed root of the page wrapper types, decoded by IxbeRiaPolymorphicSerializer.
 */
package ixberia

import api.middle.body.IxbeRiaPolymorphicSerializer
import kotlinx.serialization.Serializable

@Serializable(with = IxbeRiaPolymorphicSerializer::class)
sealed interface IxbeRiaWrapperResponse
