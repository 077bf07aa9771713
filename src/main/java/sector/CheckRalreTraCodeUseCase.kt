package sector

import apiresult.Result2
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType

/** Checks a code that opens a protected sector of an event. */
interface CheckRalreTraCodeUseCase {
    suspend fun checkSector(eventId: Int, sectorId: Int, type: SectorProtectionType, password: String): Result2<Unit>
}
