package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import apiresult.Result2
import app.feed.items.EventSectorInfoItem
import app.sales.Sector
import checkout.ProfileDetailsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.fromEvent
import ru.ralvara.idle
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.dialogs.TicketCountSelectionDialog
import ru.ralvara.ui.fragments.scheme.SchemeFragment
import ru.ralvara.ui.fragments.scheme.loadedViewModel
import ru.ralvara.ui.fragments.scheme.tap
import ru.ralvara.ui.fragments.scheme.tapSeat

/** Issue 8, sector list: the event page's sector list; a sector's count dialog turns the count picked into that many tickets, taken on to the cart by a tap on the list's Buy button. */
@RunWith(RobolectricTestRunner::class)
class SectorListTest : LocalServerTest() {
    @Test
    fun theCountPickedInASectorGoesToTheCart() {
        val (host, list) = openSectorList(0, 1001)
        val sectors = list.viewModel.stateFlow.value.sectors
        assertEquals(listOf("Танцпол", "Балкон"), sectors.filterIsInstance<EventSectorInfoItem>().map { it.name })

        fun countDialog(): View {
            list.tapSector("Танцпол")
            return (host.childFragmentManager.fragments.last() as TicketCountSelectionDialog).requireView()
        }
        val dialog = countDialog()
        // Each tap counts, and the places left go down with it.
        repeat(2) { dialog.findViewById<View>(R.id.plus).performClick(); idle(2) }
        assertEquals("3", dialog.findViewById<TextView>(R.id.ticketCount).text.toString())
        dialog.findViewById<View>(R.id.okButton).performClick()
        idle(20)
        val ticket = list.viewModel.stateFlow.value.selectedTickets.single()
        assertEquals("Танцпол", ticket.sectorName)
        assertEquals(3, ticket.priceGroups.single().quantity)
        // A count picked again in the same sector takes the place of the one before.
        countDialog().findViewById<View>(R.id.okButton).performClick()
        idle(20)
        assertEquals(1, list.viewModel.stateFlow.value.selectedTickets.size)

        // The Buy button is shown, as wide as the sheet, and a tap on the screen at its middle reaches it.
        val screen = list.requireView()
        val buy = screen.findViewById<View>(R.id.buyTicketsButton)
        assertTrue(buy.isShown && buy.width > screen.width / 2)
        val (at, origin) = listOf(buy, screen).map { view -> IntArray(2).also { view.getLocationInWindow(it) } }
        tap(screen, at[0] - origin[0] + buy.width / 2f, at[1] - origin[1] + buy.height / 2f)
        idle(30)
        assertEquals(R.id.cartComposeFragment, host.navController.currentDestination!!.id)
    }
}

/** Issue 36, a sector with seats on the sector list: it opens the event's hall, where its seat is picked by taps and taken on to the cart. */
@RunWith(RobolectricTestRunner::class)
class SectorListSeatsTest : LocalServerTest() {
    @Test
    fun aSectorWithSeatsHasThemPickedOnTheHall() {
        val (host, list) = openSectorList(2, 3001)
        list.tapSector("Ложа")
        idle(10)
        val hall = host.childFragmentManager.primaryNavigationFragment as SchemeFragment
        val vm = hall.loadedViewModel()
        val box = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().single { it.name == "Ложа" }
        hall.tapSeat(box.seats.first()) { vm.stateFlow.value.selectedTickets.isNotEmpty() }
        tapComposeText(hall.requireView()) { it == hall.getString(R.string.tickets_selection_button) }
        idle(20)

        assertEquals(R.id.cartComposeFragment, host.navController.currentDestination!!.id)
        @Suppress("DEPRECATION")
        val ticket = host.navController.currentBackStackEntry!!.arguments!!.getParcelableArray("tickets")!!.single() as CartTicketDTO
        assertEquals(listOf(box.id, box.seats.first().seatId.toString()), listOf(ticket.sectorId, ticket.seatId))
    }
}

/** A first start in city [city], then the sector list of event [eventId] as the event page's old flow opens it: the event in the shared view model, then the list's directions. */
fun openSectorList(city: Int, eventId: Int): Pair<NavHostFragment, SectorSelectionFragment> {
    val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(city)).setup().get()
    idle(20)
    val host = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    val koin = GlobalContext.get()
    val details = runBlocking {
        val page = (koin.get<activity.EventIxbeRiaSource>().loadEventIxbeRia(eventId) as Result2.Success).value
        page.fromEvent((koin.get<activity.BrataTecSource>().fetchBrataTec(page.event.id) as Result2.Success).value)
    }
    val entry = host.navController.currentBackStackEntry!!
    ViewModelProvider(entry, koin.get<ViewModelProvider.Factory>())[ProfileDetailsViewModel::class.java].details = details
    host.navController.navigate(EventFragmentDirections.openSectorSelectionById(entry.destination.id, ""))
    idle(30)
    return host to host.childFragmentManager.fragments.single() as SectorSelectionFragment
}

/** Taps the button of the sector named [name] in the list. */
fun SectorSelectionFragment.tapSector(name: String) {
    val row = viewModel.stateFlow.value.sectors.indexOfFirst { it is EventSectorInfoItem && it.name == name }
    requireView().findViewById<RecyclerView>(R.id.ticketsList).findViewHolderForAdapterPosition(row)!!
        .itemView.findViewById<View>(R.id.resIdBarButton1).performClick()
    idle(10)
}
