package ixberia

import app.banners.api.toIxbeRia
import ru.ralvara.kmp.api.middle.ixberia.CertificateIxbeRiaWrapperResponseBody
import ru.ralvara.kmp.api.middle.ixberia.ContactsIxbeRiaWrapperResponseBody
import ru.ralvara.kmp.api.middle.ixberia.ReturnPolicyIxbeRiaWrapperResponseBody
import ru.ralvara.kmp.domain.ixberia.IxbeRiaWrapperDTO

/**
 * This `when` is exhaustive with no else branch, so each new wrapper subtype needs a branch here.
 * Every branch passes the wrapper's kit to its own mapper and wraps the result in
 * IxbeRiaWrapperDTO. The suppression is there because of the number of branches.
 */
@Suppress("CyclomaticComplexMethod")
internal fun toIxbeRiaWrapperDTO(response: IxbeRiaWrapperResponse): IxbeRiaWrapperDTO = when (response) {
    is ActivityIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(ActivityMapper.toActivityIxbeRiaDTO(response.kit))
    is CertificateIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(
            toCertificateIxbeRiaDTO(response.kit)
        )
    is EventIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(EventMapper.toEventIxbeRiaDto(response.kit))
    is HomeIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(response.kit.toDomain())
    is QualaFenWrapperResponseBody ->
        IxbeRiaWrapperDTO(toQualaFenDTO(response.kit))
    is CompilationIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(toIxbeRia(response.kit))
    is CategoriesIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(
            toCategoryIxbeRiaDTO(response.kit)
        )
    is ContactsIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(
            toContactsIxbeRiaDTO(response.kit)
        )
    is ReturnPolicyIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(
            toReturnPolicyIxbeRiaDTO(response.kit)
        )
    is RedirectIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(toRedirectIxbeRiaDTO(response.kit))
}
