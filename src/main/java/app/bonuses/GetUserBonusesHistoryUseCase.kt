package app.bonuses

import apiresult.Result2
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesHistoryDTO

interface GetUserBonusesHistoryUseCase {
    suspend fun fetchBonusHistory(): Result2<List<UserBonusesHistoryDTO>>

    suspend operator fun invoke() = fetchBonusHistory()
}
