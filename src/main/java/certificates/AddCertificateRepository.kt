package certificates

import app.certificates3.AddCertificateUseCase
import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient

/** Bound as AddCertificateUseCase in CoreModule's factoryModule. */
class AddCertificateRepository(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : AddCertificateUseCase
