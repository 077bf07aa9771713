/*
 * Builds the return policy DTO from only the body of the response's content page.
 */
package ixberia

import ru.ralvara.kmp.api.middle.ixberia.ReturnPolicyIxbeRiaResponseBody
import ru.ralvara.kmp.domain.ixberia.ReturnPolicyIxbeRiaDTO

internal fun toReturnPolicyIxbeRiaDTO(body: ReturnPolicyIxbeRiaResponseBody):
    ReturnPolicyIxbeRiaDTO = ReturnPolicyIxbeRiaDTO(body.contentPage.body)
