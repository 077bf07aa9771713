package contacts

import activity.GetIxbeRiaUseCase
import apiresult.Result2
import ru.ralvara.kmp.domain.ixberia.ContactsIxbeRiaDTO

/** The contacts text of the city's "pages/contacts" page kit, as RefundPagesRepository reads "pages/refund". */
class ContactInfoProvider(private val getIxbeRiaUseCase: GetIxbeRiaUseCase) : GetContactInfoUseCase {
    override suspend fun execute(): Result<String> =
        when (val result = getIxbeRiaUseCase.fetchIxbeRia("pages/contacts", null)) {
            is Result2.Success -> runCatching { (result.value.kit as ContactsIxbeRiaDTO).contacts }
            is Result2.Failure -> Result.failure(result.error)
        }
}
