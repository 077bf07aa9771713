/*
 * Serializable request body for a saved search with an optional id, name and query, all defaulting
 * to null.
 */
package api.request

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The SerialName annotation replaces the class name kotlinx.serialization would otherwise record
 * for this type.
 */
@Serializable
@SerialName("ru.ralvara.kmp.api.middle.user.savedsearches.request.SavedSearchesRequestBody")
internal class SavedSearchesRequestBody(

    val id: Int? = null,
    val name: String? = null,
    val query: String? = null
)
