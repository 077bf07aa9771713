package app.prefs

import android.content.SharedPreferences

/**
 * Заглушка: ничего не сохраняет, чтение всегда возвращает null.
 */
class PrefsStore(prefs: SharedPreferences) : KameleoonPrefs {
    /**
     * Callers always see every key as unset, whatever was written before.
     */
    override fun getValue(key: String): String? = null
    override fun put(key: String, value: String?) {}
}
