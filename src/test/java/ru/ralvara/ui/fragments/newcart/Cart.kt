package ru.ralvara.ui.fragments.newcart

import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import kotlinx.coroutines.runBlocking
import app.di9.ServiceLocator
import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.Sector
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.scheme.SchemeOpener
import org.robolectric.shadows.ShadowDialog
import ru.ralvara.R
import ui.base.sendWish

/**
 * The cart as a user reaches it on a first start: the first [seats] seats of the stalls at event 3001's scheme, each at
 * the next tariff tapped in its dialog, taken on to checkout by the scheme's button; then the buyer step filled and left
 * by its button. The nav host and the cart.
 */
internal fun openCart(seats: Int, signedIn: Boolean = false): Pair<NavHostFragment, CartComposeFragment> {
    val (host, cart) = openCheckout(seats, signedIn)
    leaveBuyerStep(cart)
    return host to cart
}

/** Fills the cart's buyer step as [fillBuyer] does and leaves it by its button, for the step after it (the tickets). */
internal fun leaveBuyerStep(cart: CartComposeFragment) {
    fillBuyer(cart)
    tap(cart.requireView(), cart.getString(R.string.checkout_next_step))
    idleUntil(30) { cart.cartStore.stateFlow.value.currentScreen != 0 }
}

/** The cart at its buyer step, reached as [openCart] says; [signedIn]: anna signs in before the cart opens. */
internal fun openCheckout(seats: Int, signedIn: Boolean = false): Pair<NavHostFragment, CartComposeFragment> {
    val scheme = SchemeOpener(3001)
    if (signedIn) runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
    val vm = scheme.viewModel
    val stalls = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().first { it.name == "Партер" }
    stalls.seats.take(seats).forEachIndexed { i, seat ->
        // The seat as a tap on the hall picks it; then its tariff in the dialog.
        vm.sendWish(Wish.SelectSeatWish(seat, stalls.id))
        idle(5)
        idleUntil { vm.stateFlow.value.seatTariffSelectionDialogData?.seat == seat && ShadowDialog.getLatestDialog()?.isShowing == true }
        val tariff = vm.stateFlow.value.seatTariffSelectionDialogData!!.tariffGroup.tariffs[i].name
        tap(ShadowDialog.getLatestDialog().window!!.decorView, tariff)
    }
    tap(scheme.fragment.requireView(), scheme.fragment.getString(R.string.tickets_selection_button))
    idle(20)
    var c = scheme.nav.context
    while (c !is FragmentActivity) c = (c as android.content.ContextWrapper).baseContext
    val host = c.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    idleUntil { host.childFragmentManager.fragments.singleOrNull() is CartComposeFragment }
    val cart = host.childFragmentManager.fragments.single() as CartComposeFragment
    idleUntil { cart.cartStore.stateFlow.value.order.pricing != null }
    return host to cart
}

/** Types the buyer's name, phone and e-mail into the buyer step's fields, and a guest ticks the privacy agreement. */
internal fun fillBuyer(cart: CartComposeFragment, email: String = "ivan@mail.example") {
    val view = cart.requireView()
    type(view, cart.getString(R.string.last_name_hint), "Петров")
    type(view, cart.getString(R.string.name_hint), "Иван")
    type(view, cart.getString(R.string.phone_hint), "79991234567")
    type(view, cart.getString(R.string.email_hint), email)
    // A guest's two boxes come last: the privacy agreement, then the newsletter.
    if (cart.cartStore.stateFlow.value.user == null) {
        nodes(view).filter { it.config.contains(SemanticsProperties.ToggleableState) }.dropLast(1).last().click()
    }
}

/** Taps, in the Compose screen under [view], the first clickable node from the one that shows [text] on. */
internal fun tap(view: View, text: String) = tap(view) { it == text }

/** Taps, in the Compose screen under [view], the first clickable node from the one whose text [text] picks on. */
internal fun tap(view: View, text: (String) -> Boolean) {
    val all = nodes(view)
    val from = all.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { text(it.text) } }
    if (from < 0) throw AssertionError("Nothing shown matches: " + all.flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } })
    all.drop(from).first { it.config.getOrNull(SemanticsActions.OnClick) != null }.click()
}

/** Types [value] into the Compose text field under [view] labelled [label], or into the first one. */
internal fun type(view: View, label: String?, value: String) {
    val field = nodes(view).first { n ->
        n.config.getOrNull(SemanticsActions.SetText) != null && (label == null || n.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label })
    }
    field.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
    idle(2)
}

private fun SemanticsNode.click() {
    config[SemanticsActions.OnClick].action!!.invoke()
    idle(5)
}

/** The merged Compose nodes under [view], in the order they are drawn. */
private fun nodes(view: View): List<SemanticsNode> {
    fun roots(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return roots(view).filterIsInstance<RootForTest>().flatMap { it.semanticsOwner.rootSemanticsNode.all() }
}

/** The texts the Compose screen under [view] shows. */
internal fun composeTexts(view: View): List<String> {
    fun roots(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { roots(g.getChildAt(it)) } } ?: emptyList())
    fun SemanticsNode.all(): List<SemanticsNode> = listOf(this) + children.flatMap { it.all() }
    return roots(view).filterIsInstance<RootForTest>().flatMap { root ->
        root.semanticsOwner.unmergedRootSemanticsNode.all().flatMap { n -> n.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }
    }
}
