package app.qualafen

import apiresult.Result2
import ru.ralvara.kmp.domain.venue.VenuesDTO

interface GetVenuesUseCase {
    suspend fun searchVenues(page: Int, keyword: String?): Result2<VenuesDTO>
}
