package repository

import app.lornefen.PreferenceStore
import pushdata.PushLocalStore

/** The push SDK's data access: its preference store (PushPreferences) and the push server's calls. */
interface PushRepository {
    fun prefs(): PreferenceStore

    fun remoteSource(): app.push.sync.PushRepository

    fun local(): PushLocalStore

    fun getStorage(): PushLocalStore
}
