/*
 * Reads a version from a stream as an int count followed by that many ints, and checks it for
 * compatibility against LATEST.
 */
package metadata

import java.io.DataInputStream
import java.io.InputStream
import versioning.SemanticVersion

class BinaryVersion(vararg numbers: Int) : SemanticVersion(*numbers) {
    fun isCompatible() = isCompatibleWith(LATEST)

    companion object {
        val LATEST = BinaryVersion(1, 0, 7)

        val EMPTY = BinaryVersion()

        // A zero or negative count reads no numbers and yields an empty version.
        fun read(stream: InputStream): BinaryVersion {
            val input = DataInputStream(stream)
            val size = input.readInt()
            val numbers = (1..size).map { input.readInt() }.toIntArray()
            return BinaryVersion(*numbers)
        }
    }
}
