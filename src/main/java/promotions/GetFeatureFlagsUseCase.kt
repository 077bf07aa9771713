package promotions

import apiresult.Result2
import ru.ralvara.kmp.domain.dorrerix.DorrerixDTO

/** The city's cashback promotions; CashbackRepository2 loads them. */
interface GetFeatureFlagsUseCase {
    suspend fun loadCashback(): Result2<List<DorrerixDTO>>
}
