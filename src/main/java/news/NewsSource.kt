package news

import app.api.result.AuthResult

interface NewsSource {
    suspend fun fetchNews(page: Int): AuthResult<*>

    suspend fun fetchScheduleChanges(keyword: String?, page: Int): AuthResult<*>
}
