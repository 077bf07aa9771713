package app.bratatec.remote

import apiresult.Result2 as ApiResult
import schema.SchemeResponseBody

interface SchemeSource {
    suspend fun fetchScheme(schemeId: Int): ApiResult<SchemeResponseBody>
}
