/*
 * Serializable body holding an age group's name, which is required because it has no default.
 */
package api.middle.body

import kotlinx.serialization.Serializable

@Serializable
class AgeGroupBody(
    val name: String,
)
