package favorites

import apiresult.Result2

interface FavoritesSource {
    suspend fun toggleFavorite(isDelete: Boolean, idObject: Int, type: Int): Result2<Unit>
}
