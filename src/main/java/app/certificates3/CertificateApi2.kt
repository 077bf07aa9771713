package app.certificates3

import app.api.result.AuthResult

interface CertificateApi2 {
    suspend fun sendCertificate(id: Int, email: String): AuthResult<*>
}
