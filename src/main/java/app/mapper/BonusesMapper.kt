package app.mapper

import ru.ralvara.kmp.api.middle.user.bonuses.responseBody.GetUserBonusesResponseBody
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesDTO

/** The bonus balance and the bonuses on hold, as the backend reports them. */
fun GetUserBonusesResponseBody.toDTO(): UserBonusesDTO = UserBonusesDTO(balance = balance, hold = hold)
