/*
 * Fetches the "certificates" data through the use case on Dispatchers.IO, requires the returned
 * kit to be a certificate kit, then drops certificates whose nominal is zero or negative.
 */
package app.certificates2

import activity.GetIxbeRiaUseCase
import apiresult.Result2
import apiresult.map
import apiresult.safeMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.ralvara.kmp.domain.ixberia.CertificateIxbeRiaDTO
import ru.ralvara.kmp.domain.ixberia.IxbeRiaDTO

class PresaleCertificateRepository(
    private val getIxbeRiaUseCase: GetIxbeRiaUseCase,
) {

    /**
     * withContext runs the fetch and both mapping steps on Dispatchers.IO, so a caller on any
     * dispatcher suspends rather than blocks.
     */
    suspend fun loadAvailableCertificates(): Result2<CertificateIxbeRiaDTO> =
        withContext(Dispatchers.IO) {
            getIxbeRiaUseCase.fetchIxbeRia("certificates", null)
                .safeMap {
                    val kit: IxbeRiaDTO = it.kit
                    // A kit of any other IxbeRiaDTO subtype reaches error(), which throws
                    // IllegalStateException inside safeMap.
                    kit as? CertificateIxbeRiaDTO
                        ?: error("Expected CertificateIxbeRiaDTO, but got ${kit::class.simpleName}")
                }
                .map { kit ->
                    // Only certificates with a positive nominal can be offered
                    kit.copy(availableCertificates = kit.availableCertificates.filter { it.nominal > 0 })
                }
        }

    companion object
}
