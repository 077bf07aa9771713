package app.qualafen

import apiresult.Result2
import ru.ralvara.kmp.domain.venue.VenuesDTO

interface GetVenuesUseCase {
    suspend operator fun invoke(page: Int, keyword: String? = null): Result2<VenuesDTO>
}
