package ru.ralvara.ui.fragments.event

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.ui.dialogs.AccessCodeDialog
import ru.ralvara.R

/** Issue 8, protected sectors from the sector list. A password: the access-code dialog refuses a wrong code; the right one is kept as the sector's password and opens the sector: its seats, on the event's hall (issue 36). */
@RunWith(RobolectricTestRunner::class)
class SectorAccessCodeTest : LocalServerTest() {
    @Test
    fun aWrongCodeIsRefusedAndTheRightOneIsKeptForTheSector() {
        val (host, list) = openSectorList(0, 1001)
        list.tapSector("Балкон")

        val dialog = host.childFragmentManager.fragments.last() as AccessCodeDialog
        dialog.binding.accessCodeEditText.setText("WRONG")
        idle(2)
        dialog.binding.apply.performClick()
        idle(20)
        assertEquals("Wrong code for Балкон", dialog.binding.error.text.toString())
        assertTrue(host.childFragmentManager.fragments.last() is AccessCodeDialog)

        dialog.binding.accessCodeEditText.setText("BALCONY7")
        idle(2)
        dialog.binding.apply.performClick()
        idle(20)
        assertFalse(host.childFragmentManager.fragments.any { it is AccessCodeDialog })
        assertEquals("BALCONY7", list.viewModel.stateFlow.value.sectorsPass[70002])
        // The sector opens: it has seats, so the event's hall follows, where they are picked.
        assertEquals(R.id.schemeFragment, host.navController.currentDestination!!.id)
    }
}
