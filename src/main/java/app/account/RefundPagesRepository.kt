/*
 * Loads the refund page through GetIxbeRiaUseCase on Dispatchers.IO and extracts its return policy
 * from the wrapper's kit with safeMap, imported here as runSafely.
 */
package app.account

import activity.GetIxbeRiaUseCase
import apiresult.safeMap as runSafely
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import ru.ralvara.kmp.domain.ixberia.ReturnPolicyIxbeRiaDTO

class RefundPagesRepository(
    private val getIxbeRiaUseCase: GetIxbeRiaUseCase,
) : StatusFetcher {
    /**
     * The return type is inferred from runSafely's result, which carries returnPolicy only when
     * the kit is a ReturnPolicyIxbeRiaDTO.
     */
    override suspend fun fetchRefundPolicy() = withContext(Dispatchers.IO) {
        val ixbeRia = getIxbeRiaUseCase.fetchIxbeRia(path = "pages/refund", accessKey = null)
        // A kit of any type other than ReturnPolicyIxbeRiaDTO throws IllegalStateException naming
        // the received class.
        ixbeRia.runSafely { wrapper ->
            when (val kit = wrapper.kit) {
                is ReturnPolicyIxbeRiaDTO -> kit.returnPolicy

                else -> error("Expected ReturnPolicyIxbeRiaDTO, but got ${kit::class.simpleName}")
            }
        }
    }

    companion object
}
