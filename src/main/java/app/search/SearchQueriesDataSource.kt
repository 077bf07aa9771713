package app.search

import apiresult.Result2

interface SearchQueriesDataSource {
    suspend fun searchQueries(text: String, title: String): Result2<Unit>
}
