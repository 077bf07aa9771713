package api.promotions

interface GetDorrerixDetailsUseCase {
    suspend fun fetchCashback(promotionId: Int): ResultWrapper<DorrerixDetailsDto>
}
