/*
 * Maps a certificate template API body to its domain object.
 */
package app.certificate2

import ru.ralvara.kmp.domain.user.CertificateTemplateItemDTO

fun CertificateTemplateItemBody.toDomain(): CertificateTemplateItemDTO {
    // orEmpty turns a null imageUrl into an empty string.
    return CertificateTemplateItemDTO(
        id = id,
        isDefault = isDefault,
        imageUrl = imageUrl.orEmpty(),
    )
}
