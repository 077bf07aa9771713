package app.certificates3

import apiresult.Result2

/** Adds a certificate to the user's account by its number (POST /api/certificates/add). */
interface AddCertificateUseCase {
    suspend fun addCertificate(name: String): Result2<Unit>

    suspend operator fun invoke(name: String) = addCertificate(name)
}
