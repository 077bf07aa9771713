/*
 * Marks sector image bodies, whose serialization is handled entirely by ImageTypeSerializer.
 */
package schema

import api.middle.body.ImageTypeSerializer
import kotlinx.serialization.Serializable

@Serializable(with = ImageTypeSerializer::class)
sealed interface SectorSchema
