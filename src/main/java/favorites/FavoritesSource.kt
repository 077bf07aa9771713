package favorites

import apiresult.Result2

interface FavoritesSource {
    suspend fun fetchFavorites(isDelete: Boolean, idObject: Int, type: Int): Result2<Unit>
}
