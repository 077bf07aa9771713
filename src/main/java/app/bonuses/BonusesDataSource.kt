package app.bonuses

import app.api.result.Result
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesDTO

interface BonusesDataSource {
    suspend fun fetchBonuses(): Result<UserBonusesDTO>
}
