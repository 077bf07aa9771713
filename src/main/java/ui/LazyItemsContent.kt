package ui

import app.sales.SeatDTO
import app.sales.Sector
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType

fun interface LazyItemsContent {
    fun onRalreTraGranted(sector: Sector, ticket: SeatDTO?, protectionType: SectorProtectionType?, sectorPass: String)
}
