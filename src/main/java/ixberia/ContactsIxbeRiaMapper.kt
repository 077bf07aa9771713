/*
 * Maps a contacts response to ContactsIxbeRiaDTO, passing only contentPage.body on to it.
 */
package ixberia

import ru.ralvara.kmp.api.middle.ixberia.ContactsIxbeRiaResponseBody
import ru.ralvara.kmp.domain.ixberia.ContactsIxbeRiaDTO

fun ContactsIxbeRiaResponseBody.toContactsIxbeRiaDTO() = ContactsIxbeRiaDTO(
    contentPage.body
)
