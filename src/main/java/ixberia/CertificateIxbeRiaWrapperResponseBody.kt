package ixberia

import kotlinx.serialization.Serializable
import ru.ralvara.kmp.api.middle.ixberia.CertificateIxbeRiaResponseBody

/**
 * Overriding kit with a concrete type lets its serializer decode CertificateIxbeRiaResponseBody
 * directly.
 */
@Serializable
class CertificateIxbeRiaWrapperResponseBody(
    val kit: CertificateIxbeRiaResponseBody,
) : IxbeRiaWrapperResponse
