package ru.ralvara.ui.fragments.scheme

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.Sector
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.ralvara.kmp.domain.bratatec.SectorProtectionType
import ui.base.sendWish
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Protected sectors: a seat of a password sector asks for its code; a wrong code typed in its dialog is refused at its Apply button, the right one opens the sector. */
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
        idleUntil { vm.stateFlow.value.sectorProtectionDialogData != null && ShadowDialog.getLatestDialog()?.isShowing == true }
        val dialog = vm.stateFlow.value.sectorProtectionDialogData!!
        assertEquals(SectorProtectionType.PASSWORD, dialog.protectionType)

        // The code is typed into the dialog and sent by its Apply button.
        fun submit(code: String) {
            dialogNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(code))
            idle(2)
            clickInDialog(scheme.fragment.getString(R.string.apply_text))
            idle(10)
        }
        submit("WRONG")
        idleUntil { !vm.stateFlow.value.sectorProtectionDialogData?.errors.isNullOrEmpty() }
        assertFalse(vm.stateFlow.value.sectorProtectionDialogData!!.errors.isNullOrEmpty())
        assertEquals(emptyList<Any>(), vm.stateFlow.value.selectedTickets)

        submit("BALCONY7")
        idleUntil { vm.stateFlow.value.selectedTickets.isNotEmpty() }
        assertNull(vm.stateFlow.value.sectorProtectionDialogData)
        assertEquals(balcony.id, vm.stateFlow.value.selectedTickets.single().sectorId)
        assertEquals("BALCONY7", vm.stateFlow.value.sectorsPass[balcony.id])
    }
}
