package app.prefs

/** Stored Kameleoon experiment variants, by key. */
interface KameleoonPrefs {
    fun readValue(key: String): String?
    fun writeValue(key: String, value: String?)
}
