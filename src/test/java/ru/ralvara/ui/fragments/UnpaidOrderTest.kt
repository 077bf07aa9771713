package ru.ralvara.ui.fragments

import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import apiresult.Result2
import app.di.UiComponent
import app.feed.items.TicketListItem
import checkout.CheckoutViewModel
import checkout.CheckoutViewModel.CheckoutEvent
import checkout.CustomerField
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
import ru.ralvara.ui.fragments.newcart.CartComposeFragment
import ru.ralvara.ui.fragments.profile.texts
import ui.base.sendState

/** Unpaid-order countdown: an order the checkout sent to the bank (which declines it) shows on the home page with its sum and the time left to pay, once, also after a second try to pay; its pay button leaves the home page for the bank's page, and Back returns. */
@RunWith(RobolectricTestRunner::class)
class UnpaidOrderTest : LocalServerTest() {
    @Test
    fun anUnpaidOrderShowsOnTheHomePageWithItsTimeLeft() {
        val (home, orderId) = unpaidOrderOnTheHomePage()
        val unpaid = home.getViewModel().state.value.items.filterIsInstance<TicketListItem>().single().tickets
        assertEquals(listOf(orderId), unpaid.map { it.id })
        val texts = home.requireView().findViewById<RecyclerView>(R.id.list).texts()
        val left = texts.mapNotNull { Regex("(\\d\\d):(\\d\\d)$").find(it)?.destructured?.let { (m, s) -> m.toInt() * 60 + s.toInt() } }
        assertEquals(texts.toString(), 1, left.size)
        assertTrue(texts.toString(), left.single() in 1..900 && texts.contains("Джаз на Неве") && texts.any { it.filter(Char::isDigit) == "2800" })

        // The card's pay button leaves the home page for the bank's page, and Back comes home again.
        home.requireView().findViewById<View>(R.id.buttonCardAction).performClick()
        idle(20)
        val nav = home.findNavController()
        assertEquals(R.id.paymentFragment, nav.currentDestination!!.id)
        home.requireActivity().onBackPressedDispatcher.onBackPressed()
        idle(10)
        assertEquals(R.id.mainPageFragment, nav.currentDestination!!.id)
    }
}

/** The unpaid order a guest's checkout leaves (the bank declines it), and the home page that shows it. */
internal fun unpaidOrderOnTheHomePage(): Pair<MainPageFragment, String> {
    val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(1)).setup().get()
    idle(30)
    val koin = GlobalContext.get()
    val event = runBlocking {
        val kit = (koin.get<activity.EventIxbeRiaSource>().invoke(2001) as Result2.Success).value
        kit.fromEvent((koin.get<activity.BrataTecSource>().invoke(kit.event.id) as Result2.Success).value)
    }
    val screen = CartComposeFragment()
    UiComponent.holder.component.injectCartComposeFragment(screen)
    val seat = CartTicketDTO(eventId = event.id, sectorId = 71001, sectorName = "Столики", seatId = "710010101", price = 2800.0)
    val cart = (screen.viewModelProvider.get() as CheckoutViewModel.Factory).create(event, listOf(seat), false, false, emptyList())
    cart.sendState(CheckoutEvent.Calculate)
    idle(30)
    listOf(CustomerField.FIRST_NAME to "Иван", CustomerField.LAST_NAME to "Петров", CustomerField.PHONE to "+79991234567", CustomerField.EMAIL to "ivan@mail.example")
        .forEach { (field, value) -> cart.sendState(CheckoutEvent.CustomerFieldChanged(field, value)) }
    cart.sendState(CheckoutEvent.NextPage)
    idle(30)
    cart.sendState(CheckoutEvent.PrivacyChanged(true))
    cart.sendState(CheckoutEvent.Pay)
    idle(30)
    cart.sendState(CheckoutEvent.PayCreatedOrder)
    idle(30)

    val home = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<MainPageFragment>().single()
    return home to cart.stateFlow.value.createdOrder!!.orderId.toString()
}
