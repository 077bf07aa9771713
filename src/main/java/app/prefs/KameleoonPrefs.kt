package app.prefs

/** Stored Kameleoon experiment variants, by key. */
interface KameleoonPrefs {
    fun getValue(key: String): String?
    fun put(key: String, value: String?)
}
