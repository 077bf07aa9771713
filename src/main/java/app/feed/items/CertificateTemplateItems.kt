/*
 * Builds a list row from the DTO's id and imageUrl and the caller's selected flag.
 */
package app.feed.items

import ru.ralvara.kmp.domain.user.CertificateTemplateItemDTO

fun CertificateTemplateItemDTO.toCertificateTemplateItem(selected: Boolean) =
    CertificateTemplateItem(id, imageUrl, selected)
