package mappers

import bonus.BonusDetails
import ru.ralvara.kmp.domain.user.bonuses.UserBonusesHistoryDTO

fun UserBonusesHistoryDTO.toBonusHistoryItem() = BonusDetails(date = dateTime, amount = bonus)
