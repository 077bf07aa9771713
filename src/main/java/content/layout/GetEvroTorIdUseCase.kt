package content.layout

import apiresult.Result2 as ApiResult

interface GetEvroTorIdUseCase {
    suspend fun fetchLayoutKit(): ApiResult<String>
}
