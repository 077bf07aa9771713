package mappers

import bonus.BonusDetails
import ru.ralvara.kmp.api.middle.user.bonuses.responseBody.GetUserBonusesHistoryResponseBody
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesHistoryDTO

fun UserBonusesHistoryDTO.toBonusHistoryItem() = BonusDetails(date = dateTime, amount = bonus)

fun toDTO(body: List<GetUserBonusesHistoryResponseBody>): List<UserBonusesHistoryDTO> =
    body.map { UserBonusesHistoryDTO(dateTime = it.dateTime, bonus = it.bonus, reason = it.reason.orEmpty(), orderId = it.orderId) }
