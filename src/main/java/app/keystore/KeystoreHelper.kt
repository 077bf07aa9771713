/*
 * Creates, looks up and deletes AES keys kept in the Android Keystore, one per alias. Each method
 * gets its own "AndroidKeyStore" instance and loads it with a null parameter, so no state is
 * shared between calls and no setup call is needed first. Generated keys are limited to CBC mode
 * with PKCS7 padding, so any cipher used with them must ask for the same transformation.
 */
package app.keystore

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyProperties.BLOCK_MODE_CBC
import android.security.keystore.KeyProperties.ENCRYPTION_PADDING_PKCS7
import android.security.keystore.KeyProperties.KEY_ALGORITHM_AES
import android.security.keystore.KeyProperties.PURPOSE_DECRYPT
import android.security.keystore.KeyProperties.PURPOSE_ENCRYPT
import java.security.Key
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

object KeystoreHelper {
    fun hasAlias(alias: String): Boolean = KeyStore.getInstance("AndroidKeyStore").run {
        load(null)
        containsAlias(alias)
    }
    fun deleteKey(alias: String) {
        KeyStore.getInstance("AndroidKeyStore").apply{
            load(null)
            // Deleting only when the alias exists makes removal of an unknown alias a silent
            // no-op.
            if(containsAlias(alias))
                deleteEntry(alias)
        }
    }

    fun generateKey(alias: String): SecretKey {
        val generator: KeyGenerator = KeyGenerator.getInstance(KEY_ALGORITHM_AES, "AndroidKeyStore")
        val spec = KeyGenParameterSpec.Builder(
            alias,
            PURPOSE_ENCRYPT or PURPOSE_DECRYPT
        )
            .setBlockModes(BLOCK_MODE_CBC)
            .setEncryptionPaddings(ENCRYPTION_PADDING_PKCS7)
            .build()
        generator.init(spec)
        return generator.generateKey()
    }

    fun getSecretKey(alias: String): SecretKey? {
        val keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null)
        // Keystore entries here are stored without a password, hence the null; an unknown alias
        // yields null instead of throwing.
        val key: Key? = keyStore.getKey(alias, null)
        // The safe cast turns an entry that is not a secret key into null as well.
        return key as? SecretKey
    }
}
