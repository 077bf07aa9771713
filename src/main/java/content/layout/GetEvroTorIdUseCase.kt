package content.layout

import app.api.result.ApiResult

interface GetEvroTorIdUseCase {
    suspend fun fetchLayoutKit(): ApiResult<String>
}
