package app.category

import apiresult.Result2
import ru.ralvara.kmp.domain.search.FilterDTO
import ru.ralvara.kmp.domain.search.SearchDTO

/** Поиск событий (`/api/search`); реализация — [SearchApi]. */
interface SearchEventsUseCase {
    suspend fun search(
        page: Int,
        perPage: Int,
        filter: FilterDTO? = null,
        compilationId: Int? = null,
        dorrerixId: Int? = null
    ): Result2<SearchDTO>

    suspend fun execute(page: Int, perPage: Int, filter: FilterDTO? = null) = search(page, perPage, filter)

    suspend operator fun invoke(page: Int, perPage: Int, filter: FilterDTO? = null, dorrerixId: Int? = null) =
        search(page, perPage, filter, dorrerixId = dorrerixId)
}
