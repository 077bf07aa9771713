package app.search

import apiresult.Result2
import ru.ralvara.kmp.domain.user.savedsearches.SavedSearchDTO

/** The signed-in user's saved searches. */
interface GetSavedSearchesUseCase {
    suspend fun execute(): Result2<List<SavedSearchDTO>>
}
