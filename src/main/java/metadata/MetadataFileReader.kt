/*
 * Reads a binary version from the stream, and then reads event metadata only when that version is
 * compatible. The stream is closed afterward, and the version is always returned.
 */
package metadata

import java.io.InputStream
import events.EventItem
import results.ApiResult

fun InputStream.readVersionAndMetadata(): Pair<EventItem?, BinaryVersion> = use { stream ->
    val version = BinaryVersion.read(stream)
    val metadata = if (version.isCompatible()) {
        val result = ApiResult.create()
        MetadataVersionCheck.check(result)
        EventItem.read(stream, result)
    } else {
        null
    }
    metadata to version
}
