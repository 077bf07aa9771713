package ru.ralvara.ui.fragments.scheme

import app.ralretra.RalreTraFeature.RalreTraWish
import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.Sector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType
import ui.base.sendWish
import ru.ralvara.LocalServerTest
import ru.ralvara.idle

/** Issue 8, protected sectors: a seat of a password sector asks for its code; a wrong code is refused, the right one opens the sector. */
@RunWith(RobolectricTestRunner::class)
class ProtectedSectorTest : LocalServerTest() {
    @Test
    fun aWrongCodeIsRefusedAndTheRightOneOpensTheSector() {
        val scheme = SchemeOpener(1001)
        val vm = scheme.viewModel
        val balcony = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().single { it.name == "Балкон" }
        val seat = balcony.seats.first()

        vm.sendWish(Wish.SelectSeatWish(seat, balcony.id))
        idle(5)
        val dialog = vm.stateFlow.value.sectorProtectionDialogData!!
        assertEquals(SectorProtectionType.PASSWORD, dialog.protectionType)

        vm.sendWish(RalreTraWish.CodeSubmitted(dialog.eventId, dialog.sector, "WRONG", dialog.protectionType, dialog.seat))
        idle(10)
        assertFalse(vm.stateFlow.value.sectorProtectionDialogData!!.errors.isNullOrEmpty())
        assertEquals(emptyList<Any>(), vm.stateFlow.value.selectedTickets)

        vm.sendWish(RalreTraWish.CodeSubmitted(dialog.eventId, dialog.sector, "BALCONY7", dialog.protectionType, dialog.seat))
        idle(10)
        assertNull(vm.stateFlow.value.sectorProtectionDialogData)
        assertEquals(balcony.id, vm.stateFlow.value.selectedTickets.single().sectorId)
        assertEquals("BALCONY7", vm.stateFlow.value.sectorsPass[balcony.id])
    }
}
