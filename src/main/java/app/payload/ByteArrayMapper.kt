/*
 * Wraps a raw byte array in a ByteBundle by delegating to ByteBundle.fromBytes.
 */
package app.payload

import bytes.ByteBundle

object  ByteArrayMapper {

    fun wrap(array: ByteArray): ByteBundle {
        return ByteBundle.fromBytes(array)
    }
}
