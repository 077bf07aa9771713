package app.favorites

import apiresult.Result2
import ru.ralvara.kmp.domain.user.favorites.UserFavoritesDTO

/** The signed-in user's favourites from the server; UserFavoritesRepository fetches them. */
interface GetUserFavoritesUseCase {
    suspend fun getUserFavorites(): Result2<UserFavoritesDTO>
}
