package ru.ralvara.ui.fragments.profile

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.dialogs.RefundNotPossibleDialogFragment
import app.nav.args2.FeedbackFragmentArgs
import app.nav.args2.OrderHistoryDetailsFragmentArgs
import app.ralvara.settings.SessionStorage
import app.res.ResourceIds
import java.net.URI
import java.net.http.HttpClient
import java.net.http.HttpRequest
import java.net.http.HttpResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity

/**
 * Refund not possible: the paid order is refunded elsewhere while its details are open; its refund answers that
 * the order is already refunded, and "write to support" opens the profile tab's feedback screen, from the profile.
 */
@RunWith(RobolectricTestRunner::class)
class RefundSupportTest : LocalServerTest() {
    @Test
    fun anOrderRefundedElsewhereLeadsToTheFeedbackScreen() {
        val (orders, dialog) = refuseRefund()
        val answer = dialog.requireView().texts()
        assertTrue(answer.toString(), dialog.getString(R.string.warning_alredy_refunded_order) in answer)
        dialog.requireView().text("Contact support").performClick()
        idle(5)

        val link = generateSequence { shadowOf(orders.requireActivity()).nextStartedActivity }.last { it.component?.className == MainActivity::class.java.name }
        val main = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        var feedback: Fragment? = null
        repeat(100) { if (feedback !is FeedbackFragment) { idle(1); feedback = current(main) } }
        assertTrue("on screen: $feedback", feedback is FeedbackFragment)
        assertEquals(ToFeedbackFrom.PROFILE, FeedbackFragmentArgs.fromBundle(feedback!!.requireArguments()).from)
    }

    private fun current(main: FragmentActivity): Fragment? =
        main.supportFragmentManager.primaryNavigationFragment?.childFragmentManager?.fragments?.lastOrNull()
}

/** Refund not possible: the refusal stays on screen when the app's process is killed in the background and restored. */
@RunWith(RobolectricTestRunner::class)
class RefundRefusalRestoreTest : LocalServerTest() {
    @Test
    fun theRefusalIsShownAgainAfterARestore() {
        val screen = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup()
        val refusal = refuseRefund(screen).second.getString(R.string.warning_alredy_refunded_order)
        val again = restoreInNewProcess(screen)
        fun shown() = again().lastOrNull { it is RefundNotPossibleDialogFragment }?.view?.texts().orEmpty()
        idleUntil { refusal in shown() }
        assertTrue(shown().toString(), refusal in shown())
    }
}

/** The paid order is refunded elsewhere while its details are open, then Refund is tapped: the dialog that answers, once it shows the refusal, and the orders list. */
private fun LocalServerTest.refuseRefund(screen: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup()): Pair<OrdersHistoryFragment, DialogFragment> {
    val orders = openOrders(pay = true, screen = screen)
    val screens = orders.parentFragmentManager
    orders.requireView().findViewById<View>(ResourceIds.cardContent).performClick()
    idleUntil { runCatching { screens.fragments.last().requireView().text("Refund") }.isSuccess }
    val details = screens.fragments.last()
    val order = OrderHistoryDetailsFragmentArgs.fromBundle(details.requireArguments()).order
    val refund = """{"orderId":${order.id},"tickets":[${order.tickets.joinToString(",") { it.id.toString() }}]}"""
    HttpClient.newHttpClient().send(
        HttpRequest.newBuilder(URI("${LocalServerTest.server.baseUrl}/api/orders/refund/confirm"))
            .header("Authorization", "Bearer ${GlobalContext.get().get<SessionStorage>().tokens!!.accessToken}")
            .POST(HttpRequest.BodyPublishers.ofString(refund)).build(),
        HttpResponse.BodyHandlers.ofString(),
    )

    details.requireView().text("Refund").performClick()
    var dialog: DialogFragment? = null
    repeat(100) { if (dialog == null) { idle(1); dialog = screens.findFragmentByTag("RefundProductsListFragment") as DialogFragment? } }
    idleUntil { dialog!!.getString(R.string.warning_alredy_refunded_order) in dialog!!.requireView().texts() }
    return orders to dialog!!
}

private fun View.text(text: String): View =
    if (this is TextView && this.text.toString() == text) this
    else (0 until (this as? ViewGroup)?.childCount.let { it ?: 0 }).firstNotNullOf { runCatching { (this as ViewGroup).getChildAt(it).text(text) }.getOrNull() }
