/*
 * Creates data-layer objects for push and analytics, building a new instance on every call and
 * keeping no state of its own. Callers wire outputs into inputs. createEventMapper feeds
 * createEventLocalStore, and createEventRepository feeds createPushEventRepository; that
 * repository and the local store then feed createEventManager. Likewise, createPreferenceStore
 * feeds createPushRepository, which feeds createPushController. Three methods return a
 * MessageIdStorage, each backed by its own private SharedPreferences file and its own type string.
 */
package push.modules

import analytics.data.AnalyticsApi
import analytics.data.AnalyticsDataSource
import analytics.data.AnalyticsEventSerializer
import analytics.data.AnalyticsRemoteDataSource
import analytics.data.AnalyticsRepository
import analytics.data.AnalyticsRepositoryImpl
import android.content.Context
import android.content.SharedPreferences
import app.analytics3.AnalyticsEventDispatcher
import app.analytics3.AnalyticsEventManager
import app.lornefen.PreferenceStore
import app.lornefen.PushPreferences
import app.push.sync.PushRepository
import app.push.token.TokenController
import events.EventLocalMapper
import analytics.storage.EventLocalStore
import events.EventLocalStoreImpl
import pushdata.LocalPushRepository
import pushdata.PushDataRepository
import pushserver.config.DeviceUidConfig
import pushserver.config.PushConfig
import pushserver.config.ServerRegistry
import storage.BaseStorage
import storage.MessageIdStorage
import storage.ProcessedStorage

class DataModule {
    fun createEventManager(
        eventRepo: AnalyticsRepository,
        eventLocalStore: EventLocalStore
    ): AnalyticsEventManager {
        // The dispatcher is returned as AnalyticsEventManager, so callers see only that interface.
        return AnalyticsEventDispatcher(eventRepo, eventLocalStore)
    }

    /**
     * The ServerRegistry passed in is handed to AnalyticsRemoteDataSource along with the api.
     */
    fun createEventRepository(
        api: AnalyticsApi,
        networkConfiguration: ServerRegistry
    ): AnalyticsDataSource {
        return AnalyticsRemoteDataSource(api, networkConfiguration)
    }

    fun createEventMapper(): EventLocalMapper {
        return AnalyticsEventSerializer()
    }

    fun createEventLocalStore(
        context: Context,
        eventLocalMapper: EventLocalMapper
    ): EventLocalStore {
        return EventLocalStoreImpl(context, eventLocalMapper)
    }

    fun createPushEventRepository(pushApi: AnalyticsDataSource): AnalyticsRepository {
        return AnalyticsRepositoryImpl(pushApi)
    }

    /**
     * Android returns the same SharedPreferences object for the same file name within a process,
     * so repeated calls share stored data. MODE_PRIVATE limits the file to this app.
     */
    fun createPendingProcessingStorage(context: Context): MessageIdStorage {
        val preference = context.getSharedPreferences(
            PENDING_PROCESSING_STORAGE_AUTHORITY,
            Context.MODE_PRIVATE
        )
        return PendingProcessingStorage(preference)
    }

    fun createPreferenceStore(
        context: Context,
        configuration: DeviceUidConfig
    ): PreferenceStore {
        return PushPreferences(context, configuration)
    }

    /**
     * Unlike the other two storages, this uses ProcessedStorage directly and passes the type
     * string as an argument.
     */
    fun createPendingProcessedStorage(context: Context): MessageIdStorage {
        val preference = context.getSharedPreferences(
            PENDING_PROCESSED_STORAGE_AUTHORITY,
            Context.MODE_PRIVATE
        )
        return ProcessedStorage(preference, PENDING_PROCESSED_TYPE)
    }

    fun createPushRepository(
        pushApi: PushRepository,
        preferenceStore: PreferenceStore
    ): PushDataRepository {
        return LocalPushRepository(pushApi, preferenceStore)
    }

    fun createPushController(
        context: Context,
        configuration: PushConfig,
        pushRepo: PushDataRepository,
        eventManager: AnalyticsEventManager
    ): TokenController {
        return TokenController(context, configuration, pushRepo, eventManager)
    }

    /**
     * Backed by its own preferences file and type string, so its ids never mix with those of the
     * pending storages.
     */
    fun createBeldeRioStorage(context: Context): MessageIdStorage {
        val preference = context.getSharedPreferences(
            VOICE_PUSH_STORAGE_AUTHORITY,
            Context.MODE_PRIVATE
        )
        return BeldeRioIdsStorage(preference)
    }

    /**
     * These private subclasses only fix the type string and storageName; all other behaviour comes
     * from BaseStorage.
     */
    private class PendingProcessingStorage(preferences: SharedPreferences) :
        BaseStorage(preferences, PENDING_PROCESSING_TYPE) {
        override fun storageName(): String = "PushCashStorage"
    }

    private class BeldeRioIdsStorage(preferences: SharedPreferences) :
        BaseStorage(preferences, VOICE_PUSH_TYPE) {
        override fun storageName(): String = "BeldeRioStorage"
    }

    /**
     * The file names pick which preferences file is read. Renaming one starts from an empty file,
     * and ids saved under the old name are no longer read.
     */
    companion object {
        private const val PENDING_PROCESSING_STORAGE_AUTHORITY =
            "pendingProcessingPushIdsStorageAuthority"
        private const val PENDING_PROCESSING_TYPE = "typePendingProcessing"
        private const val PENDING_PROCESSED_STORAGE_AUTHORITY =
            "pendingProcessedPushIdsStorageAuthority"
        private const val PENDING_PROCESSED_TYPE = "typePendingProcessed"
        private const val VOICE_PUSH_STORAGE_AUTHORITY =
            "BeldeRioIdsStorageAuthority"
        private const val VOICE_PUSH_TYPE = "typeBeldeRio"
    }
}
