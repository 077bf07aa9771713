/*
 * Carries the contacts content as a single serialized content page field.
 */
package ru.ralvara.kmp.api.middle.ixberia

import androidx.annotation.Keep
import kotlinx.serialization.Serializable
import ru.ralvara.kmp.api.middle.certificates.availableForPurchaseCertificates.ContentPageResponseBody

/**
 * Keep keeps this class from being removed when the build shrinks code.
 */
@Serializable
@Keep
class ContactsIxbeRiaResponseBody(
    val contentPage: ContentPageResponseBody,
)
