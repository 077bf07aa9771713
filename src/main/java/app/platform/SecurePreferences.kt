/*
 * Builds an encrypted preference store from a context held in a global field. setAppContext must
 * run before createSecurePreferences, which derives bytes from two keystore aliases, passes them
 * to key and value encrypters, and wraps the built preferences in SharedPreferenceStore.
 */
package app.platform

import android.content.Context
import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties
import androidx.security.crypto.MasterKeys
import encryption.KeyEncrypter
import encryption.KeyValueEncrypter
import preferences.PreferencesBuilder
import storage.PreferenceStore
import storage.SharedPreferenceStore

@JvmField
var appContext: Context? = null

fun setAppContext(context: Context?) {
    appContext = context
}

fun createSecurePreferences(): PreferenceStore {
    // Throws NullPointerException if setAppContext was never called or was given null.
    val context = appContext!!
    val preferenceName = context.packageName + "_secured_preferences"
    val encrypter: KeyEncrypter

    val secretKeyBytes = keyBytesFor("SECRET_KEY_ALIAS")
    val initialVectorBytes = keyBytesFor("INITIAL_VECTOR_ALIAS")

    // The same secret bytes feed both encrypters; only the value encrypter also takes the initial
    // vector bytes.
    encrypter = KeyEncrypter(secretKeyBytes)
    val keyValueEncrypter = KeyValueEncrypter(secretKeyBytes, initialVectorBytes)

    val preference = PreferencesBuilder(context)
        .name(preferenceName)
        .keyEncryption(encrypter)
        .valueEncryption(keyValueEncrypter)
        .build()

    return SharedPreferenceStore(preference)
}

fun keyBytesFor(
    preferenceName: String
): ByteArray {
    // The spec names the keystore entry by the given alias and asks for a 256-bit GCM key without
    // padding, usable to encrypt and decrypt.
    val parameterSpec: KeyGenParameterSpec = KeyGenParameterSpec.Builder(
        preferenceName,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT
    )
        .setKeySize(256)
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .build()
    // getOrCreate returns the alias String, so the result is the first 16 bytes of that string's
    // UTF-8 encoding; a shorter string gives fewer bytes.
    return MasterKeys
        .getOrCreate(parameterSpec)
        .toByteArray()
        .take(16)
        .toByteArray()
}
