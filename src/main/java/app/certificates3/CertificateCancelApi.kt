package app.certificates3

import apiresult.Result2

interface CertificateCancelApi {
    suspend fun cancelCertificate(id: Int): Result2<Unit>
}
