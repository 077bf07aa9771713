package app.certificates2

import apiresult.Result2
import ru.ralvara.kmp.domain.user.ProfileCertificateDTO

interface PresaleCertificateSource {
    suspend fun fetchCertificateIxbeRia(): Result2<List<ProfileCertificateDTO>>
}
