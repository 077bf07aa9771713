package api.promotions

import app.api.result.AuthResult
import ru.ralvara.kmp.domain.dorrerix.DorrerixDetailsDTO

interface GetDorrerixDetailsUseCase {
    suspend fun fetchCashback(promotionId: Int): AuthResult<DorrerixDetailsDTO>
}
