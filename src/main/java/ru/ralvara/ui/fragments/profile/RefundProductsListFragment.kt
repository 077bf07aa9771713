/*
 * Shows the products of an order that can be refunded, lets the user tick them, and reacts to the
 * refund outcome reported by the view model. On a first creation the fragment asks the view model
 * to start a refund for the order from the navigation arguments. State and one-off actions come
 * back through two flows that are collected within the view lifecycle. Rendering switches between
 * loading, error and content by toggling three views. Results from two dialogs are handled here:
 * one can open the feedback screen, and the other either restarts the refund after a city change
 * or leaves the screen.
 */
package ru.ralvara.ui.fragments.profile

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavDeepLinkBuilder
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di.UiComponent
import app.feed.items.DividerItem
import app.format.CommonUtils
import app.format.UiText
import app.format.consumeFlow as consumeWhenResumed
import app.format.resolve
import app.ralvara.settings.SessionStorage
import app.nav.args2.FeedbackFragmentArgs
import app.nav.args2.RefundProductsListFragmentArgs
import app.scroll.scrollEvents
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.decor.DividerDecoration
import db.AdapterBuilder
import db.DelegateAdapter
import app.ui.delegates.createCheckBoxDelegate
import app.ui.delegates.emptyItemDelegate as createDividerDelegate
import app.ui.delegates.createRefundFooterDelegate as createFooterDelegate
import diff.ItemDiffCallback
import app.dialogs.ChangeCityPromtDialog2 as ChangeCityDialog
import app.dialogs.RefundNotPossibleDialogFragment
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.listenForFragmentResult
import app.ui2.navigate
import app.ui2.updateTintByScroll
import analytics.Analytics
import javax.inject.Inject
import ru.ralvara.R
import app.refund.item.RefundOrderItem
import app.refund.item.RefundProductItem
import app.refund.item.ItemType as RefundProductType
import ru.ralvara.databinding.FragmentRefundProductsListBinding
import checkout.RefundInfoViewModel as RefundProductsListViewModel
import checkout.RefundInfoViewModel.RefundAction as SideEffect
import checkout.RefundInfoViewModel.State
import checkout.RefundInfoViewModel.RefundWish.Retry
import checkout.RefundInfoViewModel.RefundWish.SelectionChanged
import checkout.RefundInfoViewModel.RefundWish.StartRefund
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.sendState

class RefundProductsListFragment :
    BaseFragment(R.layout.fragment_refund_products_list),
    BackHandler {

    /**
     * The view model is built with the injected vmFactory, so onInitialize must inject before the
     * view model is first read.
     */
    override val viewModel: RefundProductsListViewModel by viewModels { vmFactory }

    private val binding by viewBinding { fragment: Fragment ->
        FragmentRefundProductsListBinding.bind(fragment.requireView())
    }
    private val navArgs by navArgs<RefundProductsListFragmentArgs>()

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var lifecycleLink: Analytics

    @Inject
    lateinit var kmpPrefs: SessionStorage

    /**
     * The adapter is created on first use and then reused for every render, so each setItems call
     * is diffed against the previous list.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    override fun onInitialize() {
        UiComponent.holder.component.injectRefundProductsListFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The views are set up before collection starts, so the list has its adapter and the
        // listeners are registered before the first state arrives.
        setupViews()
        observeViewModel()
        // The view model survives configuration changes, so sending StartRefund only on a fresh
        // start avoids restarting the refund after recreation.
        if (savedInstanceState == null) {
            viewModel.sendState(
                wish = StartRefund(navArgs.order)
            )
        }
    }

    override fun isEnabled(): Boolean = false

    fun shouldShowBottomBar(): Boolean {
        return true
    }

    /**
     * Both flows are collected against viewLifecycleOwner, so collection is tied to this view's
     * lifetime rather than the fragment's.
     */
    private fun observeViewModel() {
        viewModel.stateFlow
            .consumeWhenResumed(viewModel)
            .collectInLifecycle(viewLifecycleOwner, ::renderState)

        viewModel.eventFlow
            .consumeWhenResumed(viewModel)
            .collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    private fun setupViews() = with(binding) {
        itemsList.adapter = adapter
        itemsList.setHasFixedSize(true)
        itemsList.addItemDecoration(DividerDecoration(requireContext()))
        // Each scroll event recomputes the app bar and overlay tint from the list's scroll
        // position, taking night mode into account.
        itemsList
            .scrollEvents()
            .collectInLifecycle(viewLifecycleOwner) {
                updateTintByScroll(
                    recyclerView = itemsList,
                    isStone = isFragmentNightMode(),
                    target = overlayView,
                    view = appBar,
                    activity = requireActivity()
                )
            }

        retryButton.setOnClickListener {
            viewModel.sendState(Retry)
        }

        listenForFragmentResult(this@RefundProductsListFragment, "refund_not_possible_request_key") { _, bundle ->
            val writeToSupport = bundle.getBoolean("write_to_support_key", false)
            val FeedbackArgs = FeedbackFragmentArgs(ToFeedbackFrom.PROFILE)
            if (writeToSupport) {
                // Opens the feedback screen through a deep link
                NavDeepLinkBuilder(requireContext())
                    .setGraph(2131820563)
                    .setDestination(R.id.nav_globalFeedback, FeedbackArgs.toBundle())
                    .createPendingIntent()
                    .send()
                // The transition is overridden right after the pending intent is sent, so the
                // feedback screen opens with these animations.
                requireActivity().overridePendingTransition(2130772000, 2130772001)
            }
        }

        listenForFragmentResult(this@RefundProductsListFragment, "ChangeCityHistoryDialog") { _, bundle ->
            val isCityChanged = bundle.getBoolean("CityChanged")
            if (isCityChanged) {
                // Finds the stored city matching the URL of the order's first event
                val city = kmpPrefs.savedCities.find { city ->
                    city.domain.split(".").first() ==
                            CommonUtils.firstHostSegment(
                                navArgs.order.event.firstOrNull()?.url?.let { Uri.parse(it) }
                            )
                }
                // When a city matches, it becomes the current city and the same order's refund is
                // started again; otherwise a toast is shown and the user stays on this screen.
                if (city != null) {
                    kmpPrefs.city = city
                    viewModel.sendState(StartRefund(navArgs.order))
                } else {
                    Toast.makeText(
                        requireContext(),
                        getString(R.string.error_another_city),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                findNavController().popBackStack()
            }
        }
    }

    private fun createAdapter(): DelegateAdapter {
        // Each item type is bound to its own delegate by view type; product rows get a checkbox
        // whose changes call onCheckProductCallback.
        val delegates = AdapterBuilder()
        delegates.add(
            RefundProductItem.defaultViewType,
            createCheckBoxDelegate(::onCheckProductCallback)
        )
        delegates.add(RefundOrderItem.defaultViewType, createFooterDelegate())
        delegates.add(DividerItem.VIEW_TYPE, createDividerDelegate())
        return DelegateAdapter(ItemDiffCallback, delegates)
    }

    private fun renderState(state: State) {
        // showLoading and showError only act when their own condition holds, and showError runs
        // second, so an error wins over loading. For example, with loading true and an error set,
        // the progress view is shown first and then replaced by the error view.
        showLoading(state.loading)
        showError(state.error)
        // The content branch runs only when the state is neither loading nor failed.
        if (!state.loading && state.error == null) {
            adapter.setItems(state.items)
            // The button is enabled only if at least one product row is ticked; two unticked
            // products leave it disabled.
            val anyChecked = state.items.any { it is RefundProductItem && it.checked }
            binding.retryButton.isEnabled = anyChecked

            binding.apply {
                contentGroup.isVisible = true
                progressView.isVisible = false
                errorView.isVisible = false
            }
        }
    }

    private fun showError(error: Throwable?) {
        if (error != null) {
            // The error view's retry action sends the same Retry wish as the retry button.
            binding.errorView.showError(error) {
                viewModel.sendState(Retry)
            }
            binding.apply {
                contentGroup.isVisible = false
                progressView.isVisible = false
                errorView.isVisible = true
            }
        }
    }

    private fun showLoading(loading: Boolean) {
        if (loading) {
            binding.apply {
                contentGroup.isVisible = false
                progressView.isVisible = true
                errorView.isVisible = false
            }
        }
    }

    private fun handleSideEffect(sideEffect: SideEffect) {
        // ShowRefundResult opens the details screen with the refund info, the refund and the
        // original order. ShowError shows a dialog. ClosePage shows the city-change dialog rather
        // than closing the screen.
        when (sideEffect) {
            is SideEffect.ShowRefundResult -> {
                navigate(
                    RefundNavDirections.openRefundProductsDetails(
                        sideEffect.refundInfo,
                        sideEffect.refund,
                        navArgs.order
                    )
                )
            }

            is SideEffect.ShowError -> {
                showErrorDialog(sideEffect.message)

            }

            is SideEffect.ClosePage -> {
                ChangeCityDialog.newInstance(R.string.history_dialog_title, forEvent = false)
                    .show(parentFragmentManager, ChangeCityDialog.getTag())
            }
        }
    }

    private fun showErrorDialog(message: UiText) {
        // The message is resolved to a string against the current context before the dialog is
        // created, and the fragment's simple class name is used as the dialog tag.
        RefundNotPossibleDialogFragment
            .newInstance(message.resolve(requireContext()))
            .show(parentFragmentManager, RefundProductsListFragment::class.java.simpleName)
    }

    private fun onCheckProductCallback(id: Int, type: RefundProductType, checked: Boolean) {
        // trySend does not suspend, so the checkbox callback can send the selection change
        // directly; the returned result is not checked.
        viewModel.stateChannel.trySend(SelectionChanged(id, type, checked))
    }

}
