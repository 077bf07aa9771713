package certificates

import apiresult.Result2

interface CertificateAcceptorSource {
    suspend fun acceptCertificate(id: Int): Result2<Unit>
}
