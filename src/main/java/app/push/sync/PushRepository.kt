package app.push.sync

import android.content.Context
import com.elvevan.android.push_lite.repo.push.arch.Result
import com.elvevan.android.push_lite.repo.push.remote.model.register.DeviceAddressResponse

/** The push server's calls (PushRepositoryImpl). */
interface PushRepository {
    suspend fun register(context: Context, pushToken: String): Result<DeviceAddressResponse>

    suspend fun markPushAsReceived(pushMessageId: String, clientType: String, serverId: String): Result<*>

    suspend fun markMessagesAsReceived(receivedSet: Set<String>): List<Result<Any>>

    suspend fun getMessagesWithEnrichment(sessionId: String, enrichmentToken: String, clientId: String, enrichmentMode: String, lat: String?, lon: String?): Result<*>

    suspend fun getMessages(sessionId: String, enrichmentToken: String, clientId: String): Result<*>
}
