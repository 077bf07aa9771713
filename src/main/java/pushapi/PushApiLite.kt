package pushapi

import com.elvevan.android.push_lite.repo.push.arch.Result
import com.elvevan.android.push_lite.repo.push.remote.model.PushReceivedRequest
import com.elvevan.android.push_lite.repo.push.remote.model.ReceivedRequest
import com.elvevan.android.push_lite.repo.push.remote.model.register.DeviceAddressResponse
import com.elvevan.android.push_lite.repo.push.remote.model.register.RegisterPushDeviceRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesResponse
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesWithEnrichmentRequest
import com.elvevan.android.push_lite.repo.push.remote.model.sync.SyncMessagesWithEnrichmentResponse
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url

/** The push server's device and message calls; each takes the full URL of its server's path. */
interface PushApiLite {
    @POST
    suspend fun register(@Url url: String, @Body registerPushDeviceRequest: RegisterPushDeviceRequest): Result<DeviceAddressResponse>

    @POST
    suspend fun received(@Url url: String, @Body receivedRequest: ReceivedRequest): Result<Any>

    @POST
    suspend fun pushReceived(@Url url: String, @Body pushReceivedRequest: PushReceivedRequest): Result<Any>

    @POST
    suspend fun sync(@Url url: String, @Body syncMessagesRequest: SyncMessagesRequest): Result<SyncMessagesResponse>

    @POST
    suspend fun syncWithEnrichment(@Url url: String, @Body syncMessagesWithEnrichmentRequest: SyncMessagesWithEnrichmentRequest): Result<SyncMessagesWithEnrichmentResponse>
}
