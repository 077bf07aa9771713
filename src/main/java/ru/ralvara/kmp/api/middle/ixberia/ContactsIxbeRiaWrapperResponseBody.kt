package ru.ralvara.kmp.api.middle.ixberia

import kotlinx.serialization.Serializable
import ixberia.IxbeRiaWrapperResponseBody

/**
 * The concrete kit type picks which serializer decodes the nested kit object.
 */
@Serializable
class ContactsIxbeRiaWrapperResponseBody(
    override val kit: ContactsIxbeRiaResponseBody,
) : IxbeRiaWrapperResponseBody
