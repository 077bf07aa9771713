package ru.ralvara.ui.fragments.profile

import app.di9.ServiceLocator
import app.ralvara.settings.SessionStorage
import app.res.ResourceIds
import items.ProfileItemType
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import ru.ralvara.LocalServerTest
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity

/**
 * The user's orders as a first start makes them: signs in as anna, buys seat 1 of row 1 (and [more] seats after it)
 * at the server's jazz evening (or the [seats] given at [eventId]) as the cart's order call does, pays through the bank's page when [pay], and opens
 * My orders from the profile. The orders list screen.
 */
fun LocalServerTest.openOrders(
    pay: Boolean,
    more: Int = 0,
    eventId: Int = 51001,
    seats: String = (0..more).joinToString(",") { """{"placement":{"sectorId":71001,"seatId":${710010101 + it}}}""" },
    screen: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup(),
): OrdersHistoryFragment {
    val (_, profile) = openProfileTab(screen)
    runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
    val order = initOrder(eventId, seats)
    if (pay) {
        LocalServerTest.server.acceptPayments(true)
        call(HttpRequest.newBuilder(URI(Regex("\"paymentUrl\":\"([^\"]+)\"").find(order)!!.groupValues[1])))
    }
    profile.profileCallback(ProfileItemType.ORDERS_HISTORY)
    idleUntil { profile.parentFragmentManager.fragments.last().view?.findViewById<android.view.View>(ResourceIds.cardContent) != null }
    return profile.parentFragmentManager.fragments.last() as OrdersHistoryFragment
}

/** Another unpaid order of the signed-in anna (after [openOrders]): seat [seatId] at the server's jazz evening. */
fun orderSeat(seatId: Int) = initOrder(51001, """{"placement":{"sectorId":71001,"seatId":$seatId}}""")

/** The signed-in anna's order of [seats] at [eventId], as the cart's order call makes it; the server's answer. */
private fun initOrder(eventId: Int, seats: String) = call(
    HttpRequest.newBuilder(URI("${LocalServerTest.server.baseUrl}/api/orders/init"))
        .header("Authorization", "Bearer ${GlobalContext.get().get<SessionStorage>().tokens!!.accessToken}")
        .POST(HttpRequest.BodyPublishers.ofString("""{"eventId":$eventId,"tickets":[$seats],"customer":{"email":"anna@tickets.example"}}""")),
)

private fun call(request: HttpRequest.Builder): String =
    HttpClient.newHttpClient().send(request.build(), HttpResponse.BodyHandlers.ofString()).body()
