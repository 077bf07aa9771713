package app.search

import apiresult.Result2

interface SearchQueriesDataSource {
    suspend fun searchQueries(text: String, title: String): Result2<Unit>
    suspend fun save(searchName: String, searchQuery: String): Result2<Unit> = searchQueries(searchQuery, searchName)
}
