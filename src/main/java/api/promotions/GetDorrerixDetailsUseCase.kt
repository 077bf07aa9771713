package api.promotions

import apiresult.Result2
import ru.ralvara.kmp.domain.dorrerix.DorrerixDetailsDTO

interface GetDorrerixDetailsUseCase {
    suspend fun fetchCashback(promotionId: Int): Result2<DorrerixDetailsDTO>
}
