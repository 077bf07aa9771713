package app.search

import apiresult.Result2

interface SearchQueryDataSource {
    suspend fun deleteSearchQuery(queryId: Int): Result2<Unit>
    suspend fun deleteSearch(searchId: Int): Result2<Unit> = deleteSearchQuery(searchId)
}
