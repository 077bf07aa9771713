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
import app.ralretra.SeatSelectionViewModel.Wish
import app.sales.Sector
import checkout.CheckoutViewModel.CheckoutEvent
import checkout.CustomerField
import ru.ralvara.idle
import ru.ralvara.ui.fragments.scheme.SchemeOpener
import ui.base.sendState
import ui.base.sendWish

/**
 * The cart as a user reaches it on a first start: the first [seats] seats of the stalls at event 3001's scheme, each at
 * the next tariff of its dialog, taken on to checkout; then the buyer step filled and left. The nav host and the cart.
 */
internal fun openCart(seats: Int): Pair<NavHostFragment, CartComposeFragment> {
    val scheme = SchemeOpener(3001)
    val vm = scheme.viewModel
    val stalls = vm.stateFlow.value.schemeData.schemeDTO.sectors.filterIsInstance<Sector.SeatedSector>().first { it.name == "Партер" }
    stalls.seats.take(seats).forEachIndexed { i, seat ->
        vm.sendWish(Wish.SelectSeatWish(seat, stalls.id))
        idle(5)
        val dialog = vm.stateFlow.value.seatTariffSelectionDialogData!!
        vm.sendWish(Wish.SelectSeatTariffWish(dialog.seat, dialog.sector, dialog.tariffGroup.tariffs[i]))
        idle(5)
    }
    vm.sendWish(Wish.CheckoutWish)
    idle(30)
    var c = scheme.nav.context
    while (c !is FragmentActivity) c = (c as android.content.ContextWrapper).baseContext
    val host = c.supportFragmentManager.primaryNavigationFragment as NavHostFragment
    val cart = host.childFragmentManager.fragments.single() as CartComposeFragment
    // The buyer step first, then the step that lists the tickets.
    val store = cart.cartStore
    store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.FIRST_NAME, "Иван"))
    store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.LAST_NAME, "Петров"))
    store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.PHONE, "+79991234567"))
    store.sendState(CheckoutEvent.CustomerFieldChanged(CustomerField.EMAIL, "ivan@mail.example"))
    store.sendState(CheckoutEvent.PrivacyChanged(true))
    store.sendState(CheckoutEvent.NextPage)
    idle(30)
    return host to cart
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
