package app.account

import apiresult.Result2
import ru.ralvara.kmp.domain.user.UserDTO

/** The current user, fetched from the account API. */
interface AllFetcher {
    suspend fun getCurrentUser(): Result2<UserDTO>
}
