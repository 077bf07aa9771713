/*
 * Declares the Retrofit endpoints for analytics. Each call posts a request body to a full URL
 * given by the caller, and the response comes back in the project's Result wrapper, which callers
 * branch on as Success or Fail.
 */
package analytics.data

import com.elvevan.android.push_lite.analytics.dto.AcceptEventRequest
import com.elvevan.android.push_lite.analytics.dto.ManageSettingRequest
import com.elvevan.android.push_lite.analytics.dto.ManageSettingResponse
import com.elvevan.android.push_lite.repo.push.arch.Result
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

internal interface AnalyticsApi {
    @POST
    suspend fun acceptEvent(
        @Url url: String,
        @Body acceptEventRequest: AcceptEventRequest,
    ): Result<Unit>

    @POST
    suspend fun manageSettings(
        @Url url: String,
        @Body manageSettingRequest: ManageSettingRequest,
    ): Result<ManageSettingResponse>
}
