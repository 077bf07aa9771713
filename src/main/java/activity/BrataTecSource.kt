package activity

interface BrataTecSource {
    suspend fun fetchBrataTec(eventId: Int): BrataTecResult
}
