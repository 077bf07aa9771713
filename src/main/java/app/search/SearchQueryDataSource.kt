package app.search

import apiresult.Result2

interface SearchQueryDataSource {
    suspend fun deleteSearchQuery(queryId: Int): Result2<Unit>
}
