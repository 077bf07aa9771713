package activity

import apiresult.Result2
import ru.ralvara.kmp.domain.events.InfoDTO

interface GetEventInfoByIdUseCase {
    suspend fun loadEventInfo(eventId: Int): Result2<InfoDTO>

    suspend operator fun invoke(eventId: Int) = loadEventInfo(eventId)
}
