/*
 * Shows the details of one refund as a list and lets the user confirm the refund through a dialog,
 * driven by a view model's state and one-off effects. On first creation, the refund, refund info
 * and order from the navigation args go to the view model as a Loaded wish. Each state it emits
 * decides whether the content, progress or error view is visible. The button opens a confirmation
 * dialog whose result, received under "refund_confirmation_request_key", logs an analytics event
 * and sends a Confirm wish. Effects either open a city refund page or navigate away.
 */
package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import db.DelegatesManager
import db.DelegateAdapter as DelegationAdapter
import analytics.Analytics
import app.analytics4.RefundEvents
import app.di.UiComponent
import app.dialogs.RefundConfirmationDialogFragment
import app.feed.items.DividerItem
import app.nav.args2.RefundProductsDetailsFragmentArgs
import preferences.AppPreferences
import app.refund.item.RefundDetailsItem
import app.ralvara.settings.SessionStorage
import app.ui.delegates.createAgreementDelegate
import app.ui.delegates.emptyItemDelegate as createPlainItemDelegate
import app.ui2.collectInLifecycle
import app.ui2.listenForFragmentResult
import app.ui2.navigate as navigateTo
import browser.UrlLauncher
import checkout.RefundViewModel
import diff.ItemDiffCallback
import app.format.consumeFlow
import javax.inject.Inject
import ru.ralvara.R
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.sendState
import ui.binding.RefundListScreenBinding
import ui.decor.DividerDecoration
import by.kirich1409.viewbindingdelegate.viewBinding

class RefundProductsDetailsFragment : BaseFragment(R.layout.fragment_refund_list_screen), BackHandler {
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var appConfig: AppPreferences

    @Inject
    lateinit var kmpPrefs: SessionStorage

    @Inject
    lateinit var analytics: Analytics

    override val viewModel: RefundViewModel by viewModels { vmFactory }
    private val args by navArgs<RefundProductsDetailsFragmentArgs>()
    /**
     * Built once, on first use in setupViews; NONE skips locking, so it must be read from a single
     * thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        createAdapter()
    }
    private val binding by viewBinding { RefundListScreenBinding.bind(requireView()) }
    private var backEnabled = false
    /**
     * Back handling reads backEnabled through this method.
     */
    override fun isEnabled() = backEnabled

    override fun onInitialize() {
        UiComponent.holder.component.injectRefundProductsDetailsFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // The Loaded wish is sent only when there is no saved state, so recreating the view does
        // not send the args to the view model again.
        if (savedInstanceState == null) {
            viewModel.sendState(
                RefundViewModel.Wish.Loaded(
                    refundInfo = args.refundInfo,
                    refund = args.refund,
                    order = args.order,
                )
            )
        }
    }

    private fun setupViews() = with(binding) {
        itemsList.adapter = adapter
        itemsList.setHasFixedSize(true)
        itemsList.addItemDecoration(DividerDecoration(requireContext()))

        retryButton.setOnClickListener { onRefundClicked(it) }
        listenForFragmentResult(
            this@RefundProductsDetailsFragment,
            "refund_confirmation_request_key",
            listener = ::onRefundConfirmed,
        )
    }

    private fun onRefundClicked(btn: View?) {
        showRefundDialog(args.refund.total)
    }

    private fun onRefundConfirmed(requestKey: String, data: Bundle) {
        // A missing result key reads as false and is treated like a cancel; only an explicit true
        // records the event and sends Confirm.
        if (data.getBoolean("refund_confirmation_result_key", false)) {
            analytics.track(
                RefundEvents.tapConfirmRefund(
                    eventId = args.order.event.firstOrNull()?.id ?: 0,
                    eventSlug = args.order.event.firstOrNull()?.urlSlug ?: "",
                    refundSum = args.refund.total
                )
            )

            viewModel.sendState(RefundViewModel.Wish.Confirm(args.refund))
        }
    }

    private fun createAdapter(): DelegationAdapter {
        val delegatesManager = DelegatesManager()
        // Only RefundDetailsItem and DividerItem view types get a delegate here.
        delegatesManager.addDelegate(RefundDetailsItem.defaultViewType, createAgreementDelegate())
        delegatesManager.addDelegate(DividerItem.VIEW_TYPE, createPlainItemDelegate())
        return DelegationAdapter(ItemDiffCallback, delegatesManager)
    }

    private fun onRetry() {
        // Sends the same Confirm wish as the dialog path, so retrying after an error repeats the
        // confirmation without asking again.
        viewModel.sendState(RefundViewModel.Wish.Confirm(args.refund))
    }

    private fun showLoading(loading: Boolean) = with(binding) {
        // Only the loading case changes views here; hiding the progress view is left to showError
        // or the content branch of renderState.
        if (loading) {
            contentGroup.isVisible = false
            progressView.isVisible = true
            errorView.isVisible = false
        }
    }

    private fun openUrl(url: String) {
        UrlLauncher.open(requireContext(), R.color.colorPrimary, url)
    }

    private fun observeViewModel() {
        viewModel.stateFlow
            .consumeFlow(viewModel)
            .collectInLifecycle(viewLifecycleOwner) { state ->
                renderState(state)
            }

        viewModel.eventFlow
            .consumeFlow(viewModel)
            .collectInLifecycle(viewLifecycleOwner) { event ->
                handleSideEffect(event)
            }
    }

    private fun showRefundDialog(refundAmount: Double) {
        val dialog = RefundConfirmationDialogFragment.newInstance(refundAmount)
        // The dialog goes on the parent fragment manager, tagged with this class's simple name.
        dialog.show(parentFragmentManager, RefundProductsDetailsFragment::class.java.simpleName)
    }

    private fun handleSideEffect(event: RefundViewModel.Effect) {
        when (event) {
            is RefundViewModel.Effect.OpenUrl -> kmpPrefs.city?.link?.let { openUrl("$it/pages/refund") }
            is RefundViewModel.Effect.Close -> navigateTo(RefundProductsDetailsFragmentDirections.actionClose())
        }
    }

    private fun showError(error: Throwable?) = with(binding) {
        if (error != null) {
            // The error view's retry action calls onRetry, which sends Confirm again.
            errorView.showError(error) { onRetry() }
            contentGroup.isVisible = false
            progressView.isVisible = false
            errorView.isVisible = true
        }
    }

    private fun renderState(state: RefundViewModel.State) = with(binding) {
        // showLoading runs before showError, so when a state has loading true and a non-null
        // error, the error view ends up visible and the progress view hidden.
        showLoading(state.loading)
        showError(state.error)

        // The list and content appear only when the state is neither loading nor failed; otherwise
        // the previous items stay in the adapter.
        if (!state.loading && state.error == null) {
            adapter.setItems(state.items)
            contentGroup.isVisible = true
            progressView.isVisible = false
            errorView.isVisible = false
        }
    }
}
