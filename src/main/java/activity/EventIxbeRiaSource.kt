package activity

import apiresult.Result2
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaDTO

interface EventIxbeRiaSource {
    suspend fun loadEventIxbeRia(eventId: Int): Result2<EventIxbeRiaDTO>

    suspend operator fun invoke(eventId: Int) = loadEventIxbeRia(eventId)
}
