package preferences

import android.content.Context
import android.content.SharedPreferences
import encryption.KeyEncrypter
import encryption.KeyValueEncrypter

/**
 * Opens the preference file [name] as SharedPreferences whose names and values are stored
 * encrypted; every value is kept as the encrypted text of its string form.
 */
class PreferencesBuilder(private val context: Context) {
    private var name = context.packageName
    private lateinit var keyEncrypter: KeyEncrypter
    private lateinit var valueEncrypter: KeyValueEncrypter

    fun name(name: String) = apply { this.name = name }

    fun keyEncryption(encrypter: KeyEncrypter) = apply { keyEncrypter = encrypter }

    fun valueEncryption(encrypter: KeyValueEncrypter) = apply { valueEncrypter = encrypter }

    fun build(): SharedPreferences =
        EncryptedPreferences(context.getSharedPreferences(name, Context.MODE_PRIVATE), keyEncrypter, valueEncrypter)

    private class EncryptedPreferences(
        private val prefs: SharedPreferences,
        private val keys: KeyEncrypter,
        private val values: KeyValueEncrypter,
    ) : SharedPreferences {
        private fun read(key: String?): String? = prefs.getString(keys.encrypt(key.orEmpty()), null)?.let(values::decrypt)

        override fun getAll(): Map<String, *> = prefs.all.mapValues { (_, v) -> (v as? String)?.let(values::decrypt) }
        override fun getString(key: String?, defValue: String?) = read(key) ?: defValue
        override fun getStringSet(key: String?, defValues: Set<String>?): Set<String>? =
            prefs.getStringSet(keys.encrypt(key.orEmpty()), null)?.mapTo(HashSet(), values::decrypt) ?: defValues
        override fun getInt(key: String?, defValue: Int) = read(key)?.toInt() ?: defValue
        override fun getLong(key: String?, defValue: Long) = read(key)?.toLong() ?: defValue
        override fun getFloat(key: String?, defValue: Float) = read(key)?.toFloat() ?: defValue
        override fun getBoolean(key: String?, defValue: Boolean) = read(key)?.toBoolean() ?: defValue
        override fun contains(key: String?) = prefs.contains(keys.encrypt(key.orEmpty()))
        override fun edit(): SharedPreferences.Editor = Editor(prefs.edit())
        override fun registerOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener?) =
            prefs.registerOnSharedPreferenceChangeListener(l)
        override fun unregisterOnSharedPreferenceChangeListener(l: SharedPreferences.OnSharedPreferenceChangeListener?) =
            prefs.unregisterOnSharedPreferenceChangeListener(l)

        private inner class Editor(private val editor: SharedPreferences.Editor) : SharedPreferences.Editor {
            private fun write(key: String?, value: Any?) = apply {
                if (value == null) remove(key)
                else editor.putString(keys.encrypt(key.orEmpty()), values.encrypt(value.toString()))
            }

            override fun putString(key: String?, value: String?) = write(key, value)
            override fun putStringSet(key: String?, values: Set<String>?) = apply {
                editor.putStringSet(keys.encrypt(key.orEmpty()), values?.mapTo(HashSet(), this@EncryptedPreferences.values::encrypt))
            }
            override fun putInt(key: String?, value: Int) = write(key, value)
            override fun putLong(key: String?, value: Long) = write(key, value)
            override fun putFloat(key: String?, value: Float) = write(key, value)
            override fun putBoolean(key: String?, value: Boolean) = write(key, value)
            override fun remove(key: String?) = apply { editor.remove(keys.encrypt(key.orEmpty())) }
            override fun clear() = apply { editor.clear() }
            override fun commit() = editor.commit()
            override fun apply() = editor.apply()
        }
    }
}
