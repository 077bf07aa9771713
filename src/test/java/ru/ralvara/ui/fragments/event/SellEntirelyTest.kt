package ru.ralvara.ui.fragments.event

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.ui.dialogs.SellEntirelyPromptDialog

/** Issue 8, sell entirely: a sector sold only whole asks first; agreed, all its places go into the selection at once. */
@RunWith(RobolectricTestRunner::class)
class SellEntirelyTest : LocalServerTest() {
    @Test
    fun aSectorSoldWholeIsAddedWithAllItsPlacesOnceAgreed() {
        val (host, list) = openSectorList(2, 3002)
        list.tapSector("Ложа")

        val dialog = host.childFragmentManager.fragments.last() as SellEntirelyPromptDialog
        assertEquals("Ложа", dialog.args.sectorName)
        assertEquals("Add to cart", dialog.binding.addButton.text.toString())
        dialog.binding.addButton.performClick()
        idle(20)
        val ticket = list.viewModel.stateFlow.value.selectedTickets.single()
        assertEquals("Ложа", ticket.sectorName)
        assertEquals(4, ticket.priceGroups.single().quantity)
    }
}
