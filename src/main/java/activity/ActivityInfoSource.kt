package activity

import apiresult.Result2
import ru.ralvara.kmp.domain.events.InfoDTO

interface ActivityInfoSource {
    suspend fun fetchActivityInfo(id: Int): Result2<InfoDTO>

    suspend operator fun invoke(id: Int) = fetchActivityInfo(id)
}
