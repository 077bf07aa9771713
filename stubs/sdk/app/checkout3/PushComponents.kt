// Stand-in for the edna push SDK's Dagger graph holders (ComponentHolder, ComponentProvider, EventBus), served by no registry:
// the SDK's graph is not rebuilt; the registration worker gets the SDK's own configuration, preferences, server calls and
// token controller, built once (error analytics go nowhere); the message workers (PushSenderWorker, PushReceivedWorker) get
// that configuration, server list and repository, a dispatcher that draws a forced notification as the SDK draws any
// other, and the waiting message ids kept in memory (no sync runs to read them); the tech push worker gets no fields.
package app.checkout3

import analytics.model.DeviceInfoModel
import android.content.Context
import android.os.Bundle
import app.belderio.NotificationDispatcher
import app.analytics3.AnalyticsEventManager
import app.keystore.KeystoreStringStore
import app.lornefen.PushPreferences
import app.push.sync.PushRepositoryImpl
import app.push.token.TokenController
import com.elvevan.android.push_lite.analytics.data.events.ExceptionEvent
import com.elvevan.android.push_lite.repo.push.arch.MainErrorParser
import com.elvevan.android.push_lite.repo.push.arch.ResultCallAdapterFactory
import com.squareup.moshi.Moshi
import pushapi.PushApiLite
import pushdata.PushLocalStore
import pushserver.config.DeviceUidConfig
import pushserver.config.PushserverConfig
import pushserver.config.ServerRegistry
import repository.PushRepository
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory
import com.elvevan.android.push_lite.NotificationHelper
import com.elvevan.android.push_lite.PushSenderWorker
import com.elvevan.android.push_lite.getNotificationConfig
import storage.MessageIdStorage
import com.elvevan.android.push_lite.RegistrationWorker
import com.elvevan.android.push_lite.processing.PushReceivedWorker
import com.elvevan.android.push_lite.processing.TechPushWorker

private class PushGraph(context: Context) {
    val analytics = object : AnalyticsEventManager {
        override fun registerDevice(providerUid: String, deviceUid: String, deviceAddress: String, packageName: String, systemInfo: DeviceInfoModel) {}
        override fun sendException(event: ExceptionEvent, providerUid: String, deviceUid: String, packageName: String, systemInfo: DeviceInfoModel) {}
        override fun sendEvent(event: ExceptionEvent) {}
        override fun saveEventLocally(event: ExceptionEvent) {}
    }
    val configuration = PushserverConfig(context, analytics, null)
    val prefs = PushPreferences(context, DeviceUidConfig(context))
    // The server list, with the URLs stored over the defaults (EncryptedUrlStore), as the SDK's network module makes it.
    val servers = ServerRegistry(context, KeystoreStringStore(context.getSharedPreferences("EncryptedUrlStore", Context.MODE_PRIVATE)))
    val api: PushApiLite = Retrofit.Builder()
        .addCallAdapterFactory(ResultCallAdapterFactory(MainErrorParser))
        .addConverterFactory(MoshiConverterFactory.create(Moshi.Builder().build()))
        .baseUrl("${servers.primaryServerUrl}/")
        .build().create(PushApiLite::class.java)
    val repository = object : PushRepository {
        val remote = PushRepositoryImpl(context, prefs, api, servers, configuration)
        val local = PushLocalStore()
        override fun prefs() = prefs
        override fun remoteSource() = remote
        override fun local() = local
        override fun getStorage() = local
    }
    val tokens = TokenController(context, configuration, repository, analytics)
    val dispatcher = object : NotificationDispatcher {
        override fun dispatch(pushMessage: Bundle) = NotificationHelper.showNotification(
            context, configuration.getNotificationConfig(), "${pushMessage.getString("ps")}:${pushMessage.getString("serverMessageId")}",
            pushMessage.getString("alert"), pushMessage,
        )
    }
    val waitingIds = object : MessageIdStorage {
        val ids = mutableSetOf<String>()
        override fun add(id: String) { synchronized(ids) { ids += id } }
        override fun onMessageReceived(id: String) { synchronized(ids) { ids -= id } }
    }

    companion object {
        @Volatile private var graph: PushGraph? = null
        fun get(context: Context) = graph ?: synchronized(this) { graph ?: PushGraph(context.applicationContext).also { graph = it } }
    }
}

class PushInjector(private val context: Context) {
    fun inject(worker: RegistrationWorker) {
        val graph = PushGraph.get(context)
        worker.configuration = graph.configuration
        worker.pushRepo = graph.repository
        worker.tokenController = graph.tokens
    }

    fun inject(worker: PushSenderWorker) {
        val graph = PushGraph.get(context)
        worker.notificationDispatcher = graph.dispatcher
        worker.configuration = graph.configuration
        worker.networkConfiguration = graph.servers
        worker.pushRepo = graph.repository
        worker.waitingPushIdsStorage = graph.waitingIds
    }

    internal fun injectTechPushWorker(worker: TechPushWorker) {}

    internal fun injectPushReceivedWorker(worker: PushReceivedWorker) {
        val graph = PushGraph.get(context)
        worker.pushRepo = graph.repository
        worker.configuration = graph.configuration
        worker.networkConfiguration = graph.servers
    }
}

object ComponentHolder {
    fun getComponent(context: Context) = PushInjector(context)
}

object ComponentProvider {
    fun getComponent(context: Context) = PushInjector(context)
}

object EventBus {
    fun getComponent(context: Context) = PushInjector(context)
}
