package ru.ralvara.ui.fragments.scheme

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.Sector
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ui.base.sendWish

/**
 * Seat scheme: the date row over the hall opens the date choice, and the later date picked there loads its hall;
 * a signed-out buyer of an event that needs a signed-in one meets the sign-in dialog on the way to the cart, and its
 * button opens the sign-in screen.
 */
@RunWith(RobolectricTestRunner::class)
class SchemeDialogsTest : LocalServerTest() {
    @Test
    fun aLaterDateIsPickedAndASignedOutBuyerIsSentToSignIn() {
        val scheme = SchemeOpener(1005)
        val vm = scheme.viewModel
        assertEquals(50007, vm.stateFlow.value.eventData.eventId)

        clickable(scheme.fragment.requireView()).first { vm.stateFlow.value.eventData.date in it.texts() }.click()
        // The dialog's rows, one a date in time order: the second is the later date.
        clickable(ShadowDialog.getLatestDialog().window!!.decorView).filter { it.texts().isNotEmpty() }[1].click()
        idleUntil { vm.stateFlow.value.eventData.eventId == 50008 && !vm.stateFlow.value.loading }
        assertEquals(50008, vm.stateFlow.value.eventData.eventId)

        val ring = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().single()
        vm.sendWish(Wish.SelectSeatWish(ring.seats.first(), ring.id))
        idleUntil { vm.stateFlow.value.seatTariffSelectionDialogData != null }
        val tariff = vm.stateFlow.value.seatTariffSelectionDialogData!!
        vm.sendWish(Wish.SelectSeatTariffWish(tariff.seat, tariff.sector, tariff.tariffGroup.tariffs[0]))
        idleUntil { vm.stateFlow.value.selectedTickets.isNotEmpty() }
        vm.sendWish(Wish.CheckoutWish)
        idle(5)
        val signIn = scheme.fragment.getString(R.string.authRightButton)
        idleUntil { ShadowDialog.getLatestDialog()?.window?.decorView?.let { d -> clickable(d).any { signIn in it.texts() } } == true }
        clickable(ShadowDialog.getLatestDialog().window!!.decorView).first { signIn in it.texts() }.click()
        assertEquals(R.id.signInFragment, scheme.nav.currentDestination!!.id)
    }

    /** The clickable nodes of the Compose screens under [view], in the order they are drawn. */
    private fun clickable(view: View): List<SemanticsNode> {
        fun roots(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
        fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
        return roots(view).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.rootSemanticsNode.all() }
            .filter { it.config.getOrNull(SemanticsActions.OnClick) != null }
    }

    private fun SemanticsNode.texts() = config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text }

    /** Clicks the node, and lays the screen out as a frame would: a layout that is new, as the date choice's, waits for it here. */
    private fun SemanticsNode.click() {
        val screen = root
        config[SemanticsActions.OnClick].action!!.invoke()
        idle(5)
        screen?.measureAndLayoutForTest()
        idle(5)
    }
}
