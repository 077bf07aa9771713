/*
 * Keeps strings in SharedPreferences encrypted with a per-alias keystore key. putString encrypts
 * with the alias key, creating it if needed, and stores the Base64 ciphertext under the alias and
 * the Base64 IV under the prefixed alias. getString reads both back and decrypts, and removeString
 * deletes the key and both entries. Every operation catches and logs its own failures, so callers
 * never see an exception; a getString that fails while decrypting also removes the whole entry.
 */
package app.keystore

import logging.Logger
import android.content.SharedPreferences
import android.util.Base64
import androidx.core.content.edit
import java.nio.charset.Charset
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec

open class KeystoreStringStore(
    val prefs: SharedPreferences
) : SecretStore {
    companion object {
        // The IV of each entry is stored under the alias with this prefix.
        private const val IV_START = "IV_"
    }
    override fun removeString(alias: String) {
        Logger.log("remove string by alias: $alias")
        runCatching {
            KeystoreHelper.deleteKey(alias)
            prefs.edit {
                remove(IV_START + alias)
                remove(alias)
            }
        }.onFailure {
            Logger.log("removeString: ", it)
        }
    }

    override fun getString(alias: String): String? {
        Logger.log("get string by alias: $alias")
        return runCatching {
            val secretKey: SecretKey? = KeystoreHelper.getSecretKey(alias)
            // A missing preference comes back as an empty string, not null, so it goes on to
            // decoding; any failure there reaches onFailure, which removes the alias.
            val iv = prefs.getString(IV_START + alias, "")
            val urlKey = prefs.getString(alias, "")
            if (secretKey == null) {
                Logger.log("cant find secretKey by alias: $alias")
                // runCatching is inline, so this return leaves getString itself and skips
                // onFailure; a missing key therefore keeps the stored entry.
                return null
            }
            if (urlKey == null) {
                Logger.log("cant find url by alias: $alias")
                return null
            }
            if (iv == null){
                Logger.log("cant find ivString by $IV_START$alias")
                return null
            }
            val ivBytes = Base64.decode(iv, Base64.DEFAULT)
            val spec = IvParameterSpec(ivBytes)
            // The transformation must match the block mode and padding the key was generated with.
            Cipher.getInstance("AES/CBC/PKCS7Padding")?.apply {
                init(Cipher.DECRYPT_MODE, secretKey, spec)
            }
                ?.doFinal(Base64.decode(urlKey, Base64.DEFAULT))
                ?.toString(Charset.defaultCharset())
        }.onFailure {
            // An entry that cannot be decrypted is dropped together with its key.
            removeString(alias)
            Logger.log("getString: ", it)
        }.getOrNull()
    }

    override fun putString(string: String, alias: String) {
        Logger.log("put string by alias: $alias")
        runCatching {
            // An existing key is reused; if it cannot be read back as a secret key, init below
            // throws and nothing is written.
            val key: SecretKey? = if (KeystoreHelper.hasAlias(alias)) {
                KeystoreHelper.getSecretKey(alias)
            } else {
                KeystoreHelper.generateKey(alias)
            }
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            // No IV is given, so the cipher chooses one itself; it is read back next because
            // decryption needs the same IV.
            cipher.init(Cipher.ENCRYPT_MODE, key)
            val iv = cipher.iv
            val ivString = Base64.encodeToString(iv, Base64.DEFAULT)
            val url = string.toByteArray()
            val encryptedCont = cipher.doFinal(url)
            // IV and ciphertext go into one edit so they are saved together.
            prefs.edit {
                putString(IV_START + alias, ivString)
                putString(alias, Base64.encodeToString(encryptedCont, Base64.DEFAULT))
            }
        }.onFailure {
            Logger.log("putString: ", it)
        }
    }
}
