package app.account

import apiresult.Result2
import ru.ralvara.kmp.domain.user.UserDTO

/** Account activation by the code the user received. */
interface KeyedFetcher {
    suspend fun activateAccount(key: String): Result2<UserDTO?>
}
