package app.certificates2

import apiresult.Result2
import ru.ralvara.kmp.domain.certificates.CertificateDTO

/** Loads the certificates on sale; CertificatesRepository fetches them. */
interface GetCertificatesUseCase {
    suspend fun fetchCertificates(): Result2<List<CertificateDTO>>
}
