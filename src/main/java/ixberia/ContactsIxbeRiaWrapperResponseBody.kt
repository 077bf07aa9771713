/*
 * Wraps a contacts response body under kit, so its serializer decodes that concrete type.
 */
package ixberia

import kotlinx.serialization.Serializable
import ru.ralvara.kmp.api.middle.ixberia.ContactsIxbeRiaResponseBody

@Serializable
class ContactsIxbeRiaWrapperResponseBody(
    val kit: ContactsIxbeRiaResponseBody,
) : IxbeRiaWrapperResponse
