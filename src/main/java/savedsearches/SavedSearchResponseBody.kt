package savedsearches

import kotlinx.serialization.Serializable
import ru.ralvara.kmp.domain.user.savedsearches.SavedSearchDTO

/** One saved search of the signed-in user, as /api/users/searchQueries lists it. */
@Serializable
class SavedSearchResponseBody(
    val id: Int,
    val userId: Int = 0,
    val name: String? = null,
    val query: String,
    val domain: String? = null,
)

fun toSavedSearch(body: SavedSearchResponseBody): SavedSearchDTO =
    SavedSearchDTO(body.id, body.userId, body.name.orEmpty(), body.query, body.domain.orEmpty())
