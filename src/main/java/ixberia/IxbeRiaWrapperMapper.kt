package ixberia

import app.banners.api.toIxbeRia
import ru.ralvara.kmp.domain.ixberia.IxbeRiaWrapperDTO

/**
 * This `when` is exhaustive with no else branch, so each new wrapper subtype needs a branch here.
 * Every branch passes the wrapper's kit to its own mapper and wraps the result in
 * IxbeRiaWrapperDTO. The suppression is there because of the number of branches.
 */
@Suppress("CyclomaticComplexMethod")
internal fun toIxbeRiaWrapperDTO(response: IxbeRiaWrapperResponse): IxbeRiaWrapperDTO = when (response) {
    is ActivityIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(response.kit.toActivityIxbeRiaDTO())
    is CertificateIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(
            toCertificateIxbeRiaDTO(response.kit)
        )
    is EventIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(response.kit.toEventIxbeRiaDto())
    is HomeIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(response.kit.toDomain())
    is QualaFenWrapperResponseBody ->
        IxbeRiaWrapperDTO(toQualaFenDTO(response.kit))
    is CompilationIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(response.kit.toIxbeRia())
    is CategoriesIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(
            response.kit.toCategoryIxbeRiaDTO()
        )
    is ContactsIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(
            response.kit.toContactsIxbeRiaDTO()
        )
    is ReturnPolicyIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(
            toReturnPolicyIxbeRiaDTO(response.kit)
        )
    is RedirectIxbeRiaWrapperResponseBody ->
        IxbeRiaWrapperDTO(toRedirectIxbeRiaDTO(response.kit))
}
