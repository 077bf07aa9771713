package news

import apiresult.Result2

interface NewsSource {
    suspend fun fetchNews(page: Int): Result2<*>

    suspend fun fetchScheduleChanges(keyword: String?, page: Int): Result2<*>
}
