package content.layout

import apiresult.Result2
import ru.ralvara.kmp.domain.search.SearchEventDTO

interface GetAdvertObjectsUseCase {
    suspend fun searchItems(searchTerms: List<String>): Result2<List<SearchEventDTO>>
}
