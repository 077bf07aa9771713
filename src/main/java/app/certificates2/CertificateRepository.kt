package app.certificates2

import apiresult.Result2
import ru.ralvara.kmp.domain.ixberia.PresaleCertificateDTO
import ru.ralvara.kmp.domain.certificates.purchaseCertificateDTO.PurchaseCertificateDTO

/** Starts the purchase of gift certificates; CertificateRepositoryImpl sends it. */
interface CertificateRepository {
    suspend fun initCertificate(
        certificates: List<PresaleCertificateDTO>,
        fullName: String,
        email: String,
        recipientEmail: String,
        language: String,
        isPersonalDataAgreement: Boolean?
    ): Result2<PurchaseCertificateDTO>
}
