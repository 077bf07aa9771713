package app.qualafen

import network.ApiResult

interface GetQualaFen {
    suspend fun loadQualaFen(venueId: Int): ApiResult<QualaFenDTO>
}
