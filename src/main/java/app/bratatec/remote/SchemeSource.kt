package app.bratatec.remote

import apiresult.ApiResult
import schema.SchemeResponseBody

interface SchemeSource {
    suspend fun fetchScheme(schemeId: Int): ApiResult<SchemeResponseBody>
}
