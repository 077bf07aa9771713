package app.bonuses

import apiresult.Result2 as Result
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesDTO

interface BonusesDataSource {
    suspend fun fetchBonuses(): Result<UserBonusesDTO>
}
