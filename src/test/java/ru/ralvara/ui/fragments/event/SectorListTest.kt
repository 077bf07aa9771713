package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import apiresult.Result2
import app.feed.items.EventSectorInfoItem
import app.flags.PlaybackControl
import app.sales.Sector
import checkout.ProfileDetailsViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import ru.ralvara.LocalServerTest
import ru.ralvara.all
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.fromEvent
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.dialogs.AccessCodeDialog
import ru.ralvara.ui.dialogs.SellEntirelyUnlimitedDialog
import ru.ralvara.ui.dialogs.TicketCountSelectionDialog
import ru.ralvara.ui.fragments.newcart.CartComposeFragment
import ru.ralvara.ui.fragments.newcart.composeTexts
import ru.ralvara.ui.fragments.newcart.leaveBuyerStep
import ru.ralvara.ui.fragments.scheme.SchemeFragment
import ru.ralvara.ui.fragments.scheme.clickInDialog
import ru.ralvara.ui.fragments.scheme.dialogNodes
import ru.ralvara.ui.fragments.scheme.loadedViewModel
import ru.ralvara.ui.fragments.scheme.tap
import ru.ralvara.ui.fragments.scheme.tapSeat

/** Sector list: the event page's sector list; a sector's count dialog turns the count picked into that many tickets, taken on to the cart by a tap on the list's Buy button (with six sectors, the Buy button and the chosen tickets' row on screen); a two-tariff sector's second tariff, at its price; places left by a card's ✕ keep their tariff's name at the checkout. */
@RunWith(RobolectricTestRunner::class)
class SectorListTest : LocalServerTest() {
    @Test
    fun theCountPickedInASectorGoesToTheCart() {
        val (host, list) = openSectorList(0, 1003)
        val sectors = list.viewModel.stateFlow.value.sectors
        assertEquals(listOf("Партер", "Амфитеатр", "Балкон", "Галёрка", "Ложа прессы", "Фойе", "Стоячие места"), sectors.filterIsInstance<EventSectorInfoItem>().map { it.name })

        fun countDialog(): View {
            list.tapSector("Галёрка")
            return (host.childFragmentManager.fragments.last() as TicketCountSelectionDialog).requireView()
        }
        val dialog = countDialog()
        // A screen reader names the count buttons by what they do.
        assertEquals(listOf("Add a ticket", "Remove a ticket"), listOf(R.id.plus, R.id.minus).map { dialog.findViewById<View>(it).contentDescription })
        // Each tap counts, and the places left go down with it.
        repeat(2) { dialog.findViewById<View>(R.id.plus).performClick(); idle(2) }
        assertEquals("3", dialog.findViewById<TextView>(R.id.ticketCount).text.toString())
        dialog.findViewById<View>(R.id.okButton).performClick()
        idle(20)
        val ticket = list.viewModel.stateFlow.value.selectedTickets.single()
        assertEquals("Галёрка", ticket.sectorName)
        assertEquals(3, ticket.priceGroups.single().quantity)
        // A count picked again in the same sector takes the place of the one before.
        countDialog().findViewById<View>(R.id.okButton).performClick()
        idle(20)
        assertEquals(1, list.viewModel.stateFlow.value.selectedTickets.size)

        // The chosen tickets' row is shown with a card for each ticket, each as wide as its content, with its remove control shown; no hint to choose seats is left under it.
        val screen = list.requireView()
        val row = screen.findViewById<View>(R.id.buyTicketsWithInfoButtonView).findViewById<RecyclerView>(R.id.ticketsList)
        fun controls() = row.all().filter { it.id == R.id.infoRowIcon && it.isShown && it.width > 0 && (it.parent as View).right <= row.width }
        assertTrue(row.isShown && row.height > 0 && controls().size == 3)
        // A tap on a card's remove control takes its ticket out.
        val remove = IntArray(2).also { controls().last().getLocationInWindow(it) }
        tap(list.requireActivity().window.decorView, remove[0] + controls().last().width / 2f, remove[1] + controls().last().height / 2f)
        idleUntil(60) { list.viewModel.stateFlow.value.selectedTickets.single().priceGroups.single().quantity == 2 && controls().size == 2 }
        assertEquals(2, list.viewModel.stateFlow.value.selectedTickets.single().priceGroups.single().quantity)
        assertEquals(2, controls().size)
        assertTrue(screen.all().none { it.isShown && it is TextView && it.text.toString() == list.getString(R.string.add_tickets) })
        // A sector whose one tariff group holds two tariffs opens its tariff screen; its second tariff, counted there, is added at its own price.
        list.countOnTariffScreen(host, "Стоячие места", "Льготный", 2)
        idleUntil(60) { list.viewModel.stateFlow.value.selectedTickets.size >= 2 }
        assertEquals(listOf(90015 to 2), list.viewModel.stateFlow.value.selectedTickets.last().priceGroups.map { it.tariffId to it.quantity })
        // A ✕ on one of its cards leaves the rest of the sector's places, which keep their tariff's name.
        val cards = list.requireView().findViewById<View>(R.id.buyTicketsWithInfoButtonView).findViewById<RecyclerView>(R.id.ticketsList)
        val card = cards.all().first { c -> c.id == R.id.infoRowIcon && c.isShown && (c.parent as View).all().any { it is TextView && it.text == "Льготный" } }
        val x = IntArray(2).also { card.getLocationInWindow(it) }
        tap(list.requireActivity().window.decorView, x[0] + card.width / 2f, x[1] + card.height / 2f)
        idleUntil(60) { list.viewModel.stateFlow.value.selectedTickets.last().priceGroups.single().quantity == 1 }
        // The Buy button is shown, as wide as the sheet, and a tap on the window at its middle reaches it, clear of the tab bar.
        val buy = list.requireView().findViewById<View>(R.id.buyTicketsButton)
        assertTrue(buy.isShown && buy.width > list.requireView().width / 2)
        val at = IntArray(2).also { buy.getLocationInWindow(it) }
        tap(list.requireActivity().window.decorView, at[0] + buy.width / 2f, at[1] + buy.height / 2f)
        idle(30)
        assertEquals(R.id.cartComposeFragment, host.navController.currentDestination!!.id)
        val cart = host.childFragmentManager.fragments.single() as CartComposeFragment
        assertEquals(listOf(950.0), cart.cartStore.stateFlow.value.cartTicketList.filter { it.sectorName == "Стоячие места" }.map { it.price })
        // The checkout's ticket lines (its documents step, after the buyer's) name each place by its tariff.
        idleUntil(30) { cart.cartStore.stateFlow.value.order.pricing != null }
        leaveBuyerStep(cart)
        assertEquals(listOf("Входной", "Входной", "Льготный"), composeTexts(cart.requireView()).filter { it in listOf("Входной", "Льготный", cart.getString(R.string.sold_out_title)) })
    }
}

/** A sector's tariff screen opened again with places of it chosen: each tariff row shows the places left, less the chosen ones; once they and another sector's fill its places, no plus is enabled. */
@RunWith(RobolectricTestRunner::class)
class SectorListTariffAgainTest : LocalServerTest() {
    @Test
    fun aTariffScreenOpenedAgainCountsThePlacesAlreadyChosen() {
        val (host, list) = openSectorList(0, 1003)
        val free = list.viewModel.stateFlow.value.sectors.filterIsInstance<EventSectorInfoItem>().single { it.name == "Стоячие места" }.ticketCount
        list.countOnTariffScreen(host, "Стоячие места", "Льготный", 2)
        idleUntil(60) { list.viewModel.stateFlow.value.selectedTickets.isNotEmpty() }
        // Opened again, 2 of the sector's places are already chosen.
        list.tapSector("Стоячие места")
        val rows = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.tariffList).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
        val texts = rows.map { r -> r.all().filterIsInstance<TextView>().map { it.text.toString() } }
        assertTrue("$free: $texts", rows.size == 2 && rows.all { r -> r.all().any { it is TextView && it.text.startsWith("${free - 2} ") } })
        // A screen reader names each row's count buttons by what they do.
        assertEquals(listOf("Add a ticket", "Remove a ticket"), listOf(R.id.secondButton, R.id.firstButton).map { rows[0].findViewById<View>(it).contentDescription })
        // With a Галёрка place chosen and the sector's places all taken up by the two sectors, it opens again with no room for one more.
        list.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle(10)
        list.tapSector("Галёрка")
        (host.childFragmentManager.fragments.last() as TicketCountSelectionDialog).requireView().findViewById<View>(R.id.okButton).performClick()
        idle(20)
        list.countOnTariffScreen(host, "Стоячие места", "Льготный", free - 3)
        idleUntil(60) { list.viewModel.stateFlow.value.selectedTickets.sumOf { it.priceGroups.sumOf { g -> g.quantity } } == free }
        list.tapSector("Стоячие места")
        val full = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.tariffList).all()
        assertEquals(listOf(false, false), full.filter { it.id == R.id.secondButton }.map { it.isEnabled })
    }
}

/** A sector with seats on the sector list: it opens the event's hall, where its seat is picked by taps; with the tickets chosen on the list, and the sector's code asked once, on the hall; both reach one cart. */
@RunWith(RobolectricTestRunner::class)
class SectorListSeatsTest : LocalServerTest() {
    @Test
    fun aSectorWithSeatsHasThemPickedOnTheHall() {
        val (host, list) = openSectorList(0, 1003)
        list.tapSector("Галёрка")
        (host.childFragmentManager.fragments.last() as TicketCountSelectionDialog).requireView().apply {
            findViewById<View>(R.id.plus).performClick()
            idle(2)
            findViewById<View>(R.id.okButton).performClick()
        }
        idle(20)
        list.tapSector("Балкон")
        idle(10)
        assertFalse(host.childFragmentManager.fragments.any { it is AccessCodeDialog })
        val hall = host.childFragmentManager.primaryNavigationFragment as SchemeFragment
        val vm = hall.loadedViewModel()
        repeat(50) { if (vm.stateFlow.value.selectedTickets.isEmpty()) idle(2) }
        assertEquals(listOf("Галёрка", "Галёрка"), vm.stateFlow.value.selectedTickets.map { it.type.sector.name })
        val box = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().single { it.name == "Балкон" }
        hall.tapSeat(box.seats.first()) { vm.stateFlow.value.sectorProtectionDialogData != null }
        idle(5)
        dialogNodes().first { it.config.getOrNull(SemanticsActions.SetText) != null }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("HAMLET2"))
        idle(2)
        clickInDialog(hall.getString(R.string.apply_text))
        idle(10)
        tapComposeText(hall.requireView()) { it == hall.getString(R.string.tickets_selection_button) }
        idle(20)

        assertEquals(R.id.cartComposeFragment, host.navController.currentDestination!!.id)
        @Suppress("DEPRECATION")
        val tickets = host.navController.currentBackStackEntry!!.arguments!!.getParcelableArray("tickets")!!.map { it as CartTicketDTO }
        assertEquals(listOf(box.seats.first().seatId.toString() to "HAMLET2", null to null), tickets.map { it.seatId to it.sectorPassword })
        assertEquals(listOf(70011, 70008), tickets.map { it.sectorId })
        assertEquals(2, tickets.last().priceGroups.single().quantity)
    }
}

/** A box sold whole, chosen on the list, reaches the hall and, with a standing place and a seat picked there at their second tariffs, the cart; back from the cart the hall holds them all at their tariffs. A standing place of the same sector taken on the list at its first tariff reaches the cart beside the second, each at its own price. */
@RunWith(RobolectricTestRunner::class)
class SectorListWholeSectorTest : LocalServerTest() {
    @Test
    fun aSectorSoldWholeOnTheListReachesTheCartWithTheHallsPlacesAtTheirTariffs() {
        val (host, list) = openSectorList(1, 2002)
        list.tapSector("Ложа")
        (host.childFragmentManager.fragments.last() as SellEntirelyUnlimitedDialog).requireView().findViewById<View>(R.id.addButton).performClick()
        idle(20)
        // A standing place at the first tariff, taken on the list's tariff screen.
        list.countOnTariffScreen(host, "Хоры", "Полный", 1)
        idleUntil(60) { list.viewModel.stateFlow.value.selectedTickets.size >= 2 }
        list.tapSector("Партер")
        val hall = host.childFragmentManager.primaryNavigationFragment as SchemeFragment
        val vm = hall.loadedViewModel()
        repeat(50) { if (vm.stateFlow.value.selectedTickets.isEmpty()) idle(2) }
        val data = vm.stateFlow.value.schemeData
        val choir = data.schemeDTO.sectors.filterIsInstance<Sector.SectorInfo>().single { it.name == "Хоры" }.bounds.center
        tap(hall.requireView(), data.initialOffset.x + choir.x * data.initialScale, data.initialOffset.y + choir.y * data.initialScale)
        idle(5)
        val row = dialogNodes().dropWhile { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().none { it.text.startsWith("Школьный") } }
        row.dropWhile { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().none { it.text == "+" } }
            .first { it.config.getOrNull(SemanticsActions.OnClick) != null }.config[SemanticsActions.OnClick].action!!.invoke()
        idle(2)
        clickInDialog(hall.getString(R.string.ok))
        val stalls = data.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().single { it.name == "Партер" }
        hall.tapSeat(stalls.seats.first()) { vm.stateFlow.value.seatTariffSelectionDialogData != null }
        clickInDialog("Льготный")

        fun toCart(): List<String> {
            tapComposeText(hall.requireView()) { it == hall.getString(R.string.tickets_selection_button) }
            repeat(50) { if (host.navController.currentDestination!!.id != R.id.cartComposeFragment) idle(2) }
            val cart = host.childFragmentManager.primaryNavigationFragment as CartComposeFragment
            repeat(50) { if (cart.cartStore.stateFlow.value.order.pricing == null) idle(2) }
            val state = cart.cartStore.stateFlow.value
            return state.cartTicketList.map { "${it.sectorName} ${it.tariffName} ${it.price}" }.sorted() + "${state.order.pricing!!.total}"
        }
        val chosen = List(6) { "Ложа Взрослый 2500.0" } + "Партер Льготный 1000.0" + "Хоры Полный 1400.0" + "Хоры Школьный 1100.0" + "18500.0"
        assertEquals(chosen, toCart())
        hall.requireActivity().onBackPressedDispatcher.onBackPressed()
        repeat(50) { if (host.navController.currentDestination!!.id == R.id.cartComposeFragment || hall.view == null || vm.stateFlow.value.loading) idle(2) }
        assertEquals(chosen, toCart())
    }
}

/** Held sideways, the new event page's sector list has room for its rows beside the ticket sheet; a finger's tap on the first sector's button opens the hall, as in portrait. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w640dp-h360dp-land-xhdpi")
class SectorListLandscapeTest : LocalServerTest() {
    @Test
    fun aSectorIsTappedOnTheListHeldSideways() {
        val (host, page) = openNewEventPageFromHome(2002, city = 1)
        GlobalContext.get().get<PlaybackControl>().setGlobalSchemaDisabled(true)
        tapComposeText(page.requireView()) { " · Tickets from" in it }
        idleUntil { (host.childFragmentManager.primaryNavigationFragment as? SectorSelectionFragment)?.viewModel?.stateFlow?.value?.sectors.orEmpty().any { it is EventSectorInfoItem } }
        val rows = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.ticketsList)
        idleUntil { rows.childCount > 0 && rows.getChildAt(0).bottom <= rows.height }
        assertTrue("no whole sector row in the list's ${rows.height} px", rows.childCount > 0 && rows.getChildAt(0).bottom <= rows.height)
        val row = rows.getChildAt(0)
        assertTrue(row.all().any { it is TextView && it.text == "Партер" })
        val button = row.findViewById<View>(R.id.resIdBarButton1)
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        tap(page.requireActivity().window.decorView, at[0] + button.width / 2f, at[1] + button.height / 2f)
        idleUntil { host.navController.currentDestination!!.id == R.id.schemeFragment }
        assertEquals(R.id.schemeFragment, host.navController.currentDestination!!.id)
    }
}

/** A first start in city [city] on a phone's screen, then the sector list of event [eventId] as the event page's old flow opens it: the event in the shared view model, then the list's directions. */
fun openSectorList(city: Int, eventId: Int): Pair<NavHostFragment, SectorSelectionFragment> {
    RuntimeEnvironment.setQualifiers("w360dp-h640dp")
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

/** Taps the button of the sector named [name] in the list, scrolled to it. */
fun SectorSelectionFragment.tapSector(name: String) {
    val row = viewModel.stateFlow.value.sectors.indexOfFirst { it is EventSectorInfoItem && it.name == name }
    val list = requireView().findViewById<RecyclerView>(R.id.ticketsList)
    list.scrollToPosition(row)
    idle(2)
    list.findViewHolderForAdapterPosition(row)!!.itemView.findViewById<View>(R.id.resIdBarButton1).performClick()
    idle(10)
}

/** Taps the sector named [sector], whose tariff screen opens; there adds [count] places at [tariff] and confirms. */
fun SectorSelectionFragment.countOnTariffScreen(host: NavHostFragment, sector: String, tariff: String, count: Int) {
    tapSector(sector)
    assertEquals(R.id.ticketCountMultiTariffFragment, host.navController.currentDestination!!.id)
    val tariffs = host.childFragmentManager.primaryNavigationFragment!!.requireView()
    val rows = tariffs.findViewById<RecyclerView>(R.id.tariffList).let { l -> (0 until l.childCount).map { l.getChildAt(it) } }
    val row = rows.single { r -> r.all().any { it is TextView && it.text == tariff } }
    repeat(count) { row.findViewById<View>(R.id.secondButton).performClick(); idle(2) }
    tariffs.findViewById<View>(R.id.okButton).performClick()
}
