package app.certificates2

import apiresult.Result2
import ru.ralvara.kmp.domain.certificates.CertificateDTO

/** The signed-in user's certificates (api/users/current/certificates). */
interface GetCertificatesUseCase {
    suspend fun fetchCertificates(): Result2<List<CertificateDTO>>

    suspend operator fun invoke() = fetchCertificates()
}
