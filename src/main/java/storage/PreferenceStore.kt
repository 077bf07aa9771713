package storage

import android.content.SharedPreferences
import app.ralvara.settings.SharedPreferenceStoreKt

/** Key-value store behind SettingsStorage; the OrDefault/removeKey forms never throw. */
interface PreferenceStore {
    fun getBoolean(key: String, defaultValue: Boolean): Boolean
    fun getInt(key: String, defaultValue: Int): Int
    fun getLong(key: String, defaultValue: Long): Long
    fun getString(key: String, defaultValue: String): String
    fun getStringOrNull(key: String): String?
    fun putBoolean(key: String, value: Boolean)
    fun putInt(key: String, value: Int)
    fun putLong(key: String, value: Long)
    fun putString(key: String, value: String)
    fun remove(key: String)

    fun getBooleanOrDefault(key: String, defaultValue: Boolean) = SharedPreferenceStoreKt.getBooleanOrDefault(this, key, defaultValue)
    fun getIntOrDefault(key: String, defaultValue: Int) = SharedPreferenceStoreKt.getIntOrDefault(this, key, defaultValue)
    fun getLongOrDefault(key: String, defaultValue: Long) = SharedPreferenceStoreKt.getLongOrDefault(this, key, defaultValue)
    fun getStringOrDefault(key: String, defaultValue: String): String = SharedPreferenceStoreKt.getStringOrDefault(this, key, defaultValue)
    fun removeKey(key: String) = SharedPreferenceStoreKt.removeKey(this, key)
}

/** PreferenceStore over SharedPreferences; each write is committed at once. */
class SharedPreferenceStore(private val prefs: SharedPreferences) : PreferenceStore {
    override fun getBoolean(key: String, defaultValue: Boolean) = prefs.getBoolean(key, defaultValue)
    override fun getInt(key: String, defaultValue: Int) = prefs.getInt(key, defaultValue)
    override fun getLong(key: String, defaultValue: Long) = prefs.getLong(key, defaultValue)
    override fun getString(key: String, defaultValue: String) = prefs.getString(key, defaultValue) ?: defaultValue
    override fun getStringOrNull(key: String) = prefs.getString(key, null)
    override fun putBoolean(key: String, value: Boolean) { prefs.edit().putBoolean(key, value).commit() }
    override fun putInt(key: String, value: Int) { prefs.edit().putInt(key, value).commit() }
    override fun putLong(key: String, value: Long) { prefs.edit().putLong(key, value).commit() }
    override fun putString(key: String, value: String) { prefs.edit().putString(key, value).commit() }
    override fun remove(key: String) { prefs.edit().remove(key).commit() }
}
