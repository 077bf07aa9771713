/*
 * Serializable holder for one optional name, with a fixed serial type name.
 */
package search

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * An absent name field decodes to null through its default.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.search.NameResponseBody")
data class NameResponseBody(
    val name: String? = null
)
