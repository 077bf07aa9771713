/*
 * Factory functions: one opens a private SharedPreferences file from a Context, and the other
 * wraps such preferences in PrefsStore as the settings storage.
 */
package app.di2

import android.content.Context
import android.content.SharedPreferences
import app.prefs.KameleoonPrefs
import app.prefs.PrefsStore

object PreferencesModule {
    fun createSettingsStorage(sharedPreferences: SharedPreferences): KameleoonPrefs = PrefsStore(sharedPreferences)

    fun createSharedPreferences(context: Context): SharedPreferences {
        // MODE_PRIVATE limits the file to this app; every call with the same name opens the same
        // preferences.
        return context.getSharedPreferences("kameleoon_shared_prefs", Context.MODE_PRIVATE)
    }
}
