package sector

import apiresult.Result2
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType

/** Checks the code (password or promo code) that opens a protected sector; SectorCheckApi sends it. */
interface CheckRalreTraCodeUseCase {
    suspend fun checkSector(eventId: Int, sectorId: Int, type: SectorProtectionType, password: String): Result2<Unit>
}
