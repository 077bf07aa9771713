package mapper

import ru.ralvara.core.domain.SavedSearchDTO as CoreSavedSearchDTO
import ru.ralvara.kmp.domain.user.savedsearches.SavedSearchDTO

fun SavedSearchDTO.toCoreSavedSearch() = CoreSavedSearchDTO(
    id = id,
    name = name,
    query = query,
    userId = userId,
    domain = domain,
)
