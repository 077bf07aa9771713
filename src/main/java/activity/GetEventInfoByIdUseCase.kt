package activity

interface GetEventInfoByIdUseCase {
    suspend fun loadEventInfo(eventId: Int): Any
}
