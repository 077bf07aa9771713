package search

import apiresult.Result2

interface SearchQuerySource {
    suspend fun addSearchQuery(p: Int, q: String): Result2<Unit>
}
