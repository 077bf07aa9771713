package encryption

import android.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.SecretKeySpec

/** Encrypts preference names: the same name always gives the same stored name, so lookups work. */
class KeyEncrypter(private val secretKey: ByteArray) {
    fun encrypt(key: String): String {
        val cipher = Cipher.getInstance("AES/ECB/PKCS5Padding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(secretKey, "AES"))
        return Base64.encodeToString(cipher.doFinal(key.toByteArray()), Base64.NO_WRAP)
    }
}
