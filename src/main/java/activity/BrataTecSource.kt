package activity

import apiresult.Result2
import ru.ralvara.kmp.domain.bratatec.BrataTecDTO

interface BrataTecSource {
    suspend fun fetchBrataTec(eventId: Int): Result2<BrataTecDTO>

    suspend operator fun invoke(eventId: Int) = fetchBrataTec(eventId)
}
