package repository

import app.lornefen.PreferenceStore

/** The push SDK's data access: its preference store (PushPreferences). */
interface PushRepository {
    fun prefs(): PreferenceStore
}
