/*
 * Serializable info response holding a type string, slug, integer id and domain.
 */
package event

import kotlinx.serialization.Serializable

@Serializable
class InfoResponseBody(
    val type: String,
    val slug: String,
    val id: Int,
    val domain: String,
)
