package certificates

import apiresult.Result2
import ru.ralvara.kmp.domain.user.CertificateTemplateItemDTO

/** The designs a gift certificate can be issued in; CertificateTemplatesApi loads them. */
interface CertificateTemplatesSource {
    suspend fun fetchTemplates(certificateId: Int): Result2<List<CertificateTemplateItemDTO>>
}
