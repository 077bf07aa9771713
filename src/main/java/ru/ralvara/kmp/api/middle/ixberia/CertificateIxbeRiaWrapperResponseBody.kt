package ru.ralvara.kmp.api.middle.ixberia

import kotlinx.serialization.Serializable
import ixberia.IxbeRiaWrapperResponseBody

/**
 * Overriding kit with a concrete type lets its serializer decode CertificateIxbeRiaResponseBody
 * directly.
 */
@Serializable
class CertificateIxbeRiaWrapperResponseBody(
    override val kit: CertificateIxbeRiaResponseBody,
) : IxbeRiaWrapperResponseBody
