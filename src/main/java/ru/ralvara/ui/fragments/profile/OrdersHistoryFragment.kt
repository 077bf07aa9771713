/*
 * Shows the user's order history as a swipe-refreshable list driven by a view model. Taps in the
 * list's item delegates (open an order, pay, show barcodes, load more, retry) become Wish objects
 * dispatched to the view model. Its state flow rebuilds the list, and its effect flow triggers
 * navigation or a toast. A nested scroll listener reads this fragment's binding to allow refresh
 * only at the top of the list and to retint the header. Injection in onInitialize has to happen
 * before viewModel, analytics or kameleoon are first read, because all three depend on the
 * injected lateinit fields.
 */
package ru.ralvara.ui.fragments.profile

import analytics.Analytics
import app.analytics4.ScreenOpenEvents
import app.analytics4.TapEvents
import app.di.UiComponent
import app.feed.items.RetryItem as BannerItemTypeDefault
import app.feed.items.ErrorItem as FooterItemTypeDefault
import app.format.consumeFlow as consumeIn
import app.nav.args.PaymentError
import app.nav.args2.OrdersHistoryFragmentArgs
import app.orderhistory.EventData
import app.orderhistory.OrderHistoryItem
import app.orderhistory.PlaceholderItem
import app.orders.KameleoonSource
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.createFullScreenErrorDelegate
import app.ui.delegates.createOrderHistoryDelegate
import app.ui.delegates.createTicketDelegate
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.navigate
import app.ui2.NavigationHelper.navigateTo as openTab
import app.ui2.setupSwipeRefresh
import app.ui2.updateTintByScroll
import ui.base.PayOrderCallback
import checkout.OrderHistoryViewModel as OrdersHistoryViewModel
import checkout.OrderHistoryViewModel.Effect as SideEffect
import checkout.OrderHistoryViewModel.State
import checkout.OrderHistoryViewModel.Wish
import db.AdapterBuilder
import db.ListItemAdapter
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.ralvara.R
import ru.ralvara.core.domain.orders.BarcodeDTO
import ru.ralvara.ui.fragments.newcart.ToPaymentFrom
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import ui.base.sendState
import ui.binding.FragmentOrdersHistoryBinding
import ui.decor.FooterSpacingDecoration
import ui.order.status.newOrderHistoryItemAdapterDelegate
import by.kirich1409.viewbindingdelegate.viewBinding as fragmentViewBinding
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Экран истории заказов.
 */
class OrdersHistoryFragment :
    BaseFragment(R.layout.fragment_orders_history),
    BackHandler, LifecycleHost {

    /**
     * Read only when viewModel is first accessed, because the viewModels delegate is lazy, so the
     * view model can only be touched after injection.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var kameleoon: KameleoonSource

    override val viewModel: OrdersHistoryViewModel by viewModels { vmFactory }

    private val ordersArgs: OrdersHistoryFragmentArgs by navArgs()

    private val binding: FragmentOrdersHistoryBinding by fragmentViewBinding { fragment: Fragment ->
        FragmentOrdersHistoryBinding.bind(fragment.requireView())
    }

    /**
     * The tap is logged with the transactionId before the wish is sent, and PayWish itself does
     * not carry the transactionId.
     */
    private val onOrderAction = PayOrderCallback { orderId, type, customerId, isInstallment, email, phone, transactionId ->
        analytics.trackEvent(TapEvents.tapPaymentOrder(type, customerId, transactionId, email))
        viewModel.sendState(Wish.PayWish(orderId, type, customerId, isInstallment, email, phone))
    }

    private val onBarcodeClick: (EventData) -> Unit = { eventData ->
        showBarcodes(eventData)
    }

    /**
     * The view model answers this wish with a ShowOrderEffect, which handleSideEffect turns into
     * navigation to the order details.
     */
    private val onItemSelected: (Int) -> Unit = { orderId ->
        viewModel.stateChannel.dispatch(Wish.OpenOrderWish(orderId))
    }

    private val errorBannerAction: () -> Unit = {
        showErrorBanner()
    }

    private val loadMoreAction: () -> Unit = {
        onLoadMore()
    }

    /**
     * Passed to the order history delegate as a no-op, so page changes inside an item trigger
     * nothing here.
     */
    private val pageChangeListener: (Int) -> Unit = {}

    /**
     * Built on first access and then reused. On each scroll it reads the current view's layout
     * manager, which must be a LinearLayoutManager, or the cast in OrdersScrollListener fails.
     */
    private val scrollListener: OrdersScrollListener by lazy(LazyThreadSafetyMode.NONE) {
        OrdersScrollListener(this)
    }

    /**
     * Created once per fragment instance, not once per view, and reattached to each new
     * RecyclerView in onViewCreated.
     */
    private val adapter: ListItemAdapter by lazy(LazyThreadSafetyMode.NONE) {
        // Each registered view type gets its own delegate. The addDefault delegate receives
        // barcode lists directly, while the OrderHistoryItem delegate passes them wrapped in
        // EventData.
        AdapterBuilder().run {
            add(
                OrderHistoryItem.VIEW_TYPE,
                createOrderHistoryDelegate(onItemSelected, onBarcodeClick, pageChangeListener, onOrderAction),
            )
            add(BannerItemTypeDefault.viewType, createBlankItemDelegate())
            add(FooterItemTypeDefault.viewType, createFullScreenErrorDelegate(loadMoreAction))
            add(PlaceholderItem.VIEW_TYPE, createTicketDelegate(errorBannerAction))
            addDefault(
                newOrderHistoryItemAdapterDelegate(
                    onOrderClick = onItemSelected,
                    onQRClick = { barcodes -> showBarcodesList(barcodes) },
                    onBuyClick = onOrderAction,
                ),
            )
            // Here this is the configured AdapterBuilder, because the code runs inside run.
            ListItemAdapter(this)
        }
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectOrdersHistoryFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The order is loaded only on a fresh start, so after a configuration change the view
        // model keeps its current list instead of reloading. The orderId comes from the navigation
        // arguments.
        if (savedInstanceState == null) {
            viewModel.stateChannel.dispatch(Wish.LoadWish(ordersArgs.orderId))
        }

        binding.toolbar.setActivated(true)
        binding.ordersHistory.run {
            // The qualified this is needed because inside run a bare adapter would resolve to the
            // RecyclerView's own adapter property.
            adapter = this@OrdersHistoryFragment.adapter
            addOnScrollListener(scrollListener)
            addItemDecoration(FooterSpacingDecoration(OrderHistoryItem.VIEW_TYPE))
        }

        // A pull gesture sends RetryWish, and the spinner is then driven by state.isRefreshing in
        // renderState.
        binding.swipeRefresh.setupSwipeRefresh(2130968954, 2130968976) { reloadOrders() }

        observeViewModel()

        // The screen-open analytics and the feature event are sent once per fresh screen, not
        // again on recreation. The launch is tied to lifecycleScope, so it is cancelled if the
        // fragment is destroyed.
        if (savedInstanceState == null) {
            analytics.trackScreen(ScreenOpenEvents.openOrdersHistory())
            lifecycleScope.launch {
                kameleoon.sendFeatureEvent(353304)
            }
        }

        // This runs on every view creation. FragmentManager replaces any earlier listener
        // registered under the same "payment" key.
        registerPaymentResultListener()
    }

    /**
     * Both flows are collected with viewLifecycleOwner, so collection stops with the view and
     * starts again for the next one.
     */
    private fun observeViewModel() {
        viewModel.state
            .consumeIn(viewModel)
            .collectInLifecycle(viewLifecycleOwner, ::renderState)

        viewModel.eventFlow
            .consumeIn(viewModel)
            .collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    /**
     * Every state emission submits the new list and then rebinds all rows through
     * notifyDataSetChanged.
     */
    private fun renderState(state: State) = with(binding) {
        swipeRefresh.isRefreshing = state.isRefreshing
        adapter.submitList(state.items)
        adapter.notifyDataSetChanged()
    }

    /**
     * For PaymentEffect, null values become sentinels: a missing paymentUrl becomes an empty
     * string, and a missing savedCardId, accessCode or installmentCount becomes -1. For example, a
     * null savedCardId is passed on as -1.
     */
    private fun handleSideEffect(event: SideEffect) {
        when (event) {
            is SideEffect.ShowOrderEffect -> navigate(
                ProfilePaymentNavActions.openDetails(order = event.order),
            )
            is SideEffect.PaymentEffect -> navigate(
                directions = ProfilePaymentNavActions.openPayment(
                    event.transaction.paymentUrl.orEmpty(),
                    event.paymentMethod,
                    event.savedCardId ?: -1,
                    event.transaction.accessCode ?: -1,
                    null,
                    event.installmentCount ?: -1,
                    event.email,
                    event.phone,
                    ToPaymentFrom.HISTORY,
                    null,
                ),
            )
            is SideEffect.ErrorMessageEffect -> showMessage(event.messageRes)
        }
    }

    /**
     * LoadWish with no orderId asks the view model for the next portion, unlike the initial load
     * in onViewCreated.
     */
    private fun onLoadMore() = viewModel.stateChannel.dispatch(Wish.LoadWish())

    private fun showErrorBanner() = openTab(2131362508, 2131362510, requireContext())

    private fun registerPaymentResultListener() {
        // The result bundle carries an int under "error". CANCEL and OTHER each show their own
        // toast, and any other code shows nothing.
        setFragmentResultListener("payment") { _, result ->
            val error = result.getInt("error")
            val stringResId = when (error) {
                PaymentError.CANCEL.code -> R.string.payment_canceled
                PaymentError.OTHER.code -> R.string.payment_error
                else -> null
            }
            stringResId?.let { showMessage(it) }
        }
    }

    private fun showMessage(@StringRes stringResId: Int) =
        Toast.makeText(requireContext(), stringResId, Toast.LENGTH_SHORT).show()

    /**
     * Both barcode handlers open the same barcode view. This one unwraps EventData from the
     * OrderHistoryItem delegate, and showBarcodesList takes the plain list from the default
     * delegate.
     */
    private fun showBarcodes(data: EventData) {
        navigate(ProfilePaymentNavActions.openBarcodeView(data.barcodes.toTypedArray()))
    }

    private fun showBarcodesList(barCodes: List<BarcodeDTO>) {
        navigate(ProfilePaymentNavActions.openBarcodeView(barCodes.toTypedArray()))
    }

    private fun reloadOrders() =
        viewModel.stateChannel.dispatch(Wish.RetryWish)

    /**
     * Листнер прокрутки: разрешает swipe-to-refresh только в начале списка и обновляет оттенок шапки.
     */
    class OrdersScrollListener(
        private val fragment: OrdersHistoryFragment,
    ) : RecyclerView.OnScrollListener() {

        // The layout manager is read from the binding on each access, so after the view is
        // recreated it refers to the current RecyclerView rather than a stale one.
        private val layoutManager get() = fragment.binding.ordersHistory.layoutManager as LinearLayoutManager

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            super.onScrolled(recyclerView, dx, dy)
            // On an empty list the method returns early, so the refresh flag and the header tint
            // keep their previous values.
            if (layoutManager.itemCount == 0) {
                return
            }
            val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
            // If the first visible position is 0, pull-to-refresh is enabled. Once the list is
            // scrolled so that, for example, position 3 is first, it is disabled, so pulling
            // mid-list scrolls the list instead of reloading.
            fragment.binding.swipeRefresh.isEnabled = firstVisibleItem == 0
            fragment.binding.ordersHistory.updateTintByScroll(
                fragment.isFragmentNightMode,
                fragment.binding.divider,
                fragment.binding.appBar,
                fragment.requireActivity(),
            )
        }
    }
}
