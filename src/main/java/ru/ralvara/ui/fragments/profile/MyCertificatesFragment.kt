/*
 * Shows the user's certificates in a list driven by a ViewModel, and sends the user's actions back
 * to it as Wish values. A Load wish is sent on creation and again after retries, other screens'
 * results, Close events and download results. The ViewModel replies on two flows: State values go
 * to renderState, which updates the progress dialog, buttons, background and adapter items, and
 * one-off events go to handleSideEffect. Clicks on certificate rows go through
 * certificateListener, which either sends a wish or navigates to another screen.
 */
package ru.ralvara.ui.fragments.profile

import diff.ItemDiffCallback
import analytics.Analytics
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.sendState
import db.AdapterBuilder
import db.DelegateAdapter
import ui.decor.EdgeSpacingDecoration
import delegates.CertificateCallback
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.CertificateDelegates.createCertificateDelegate
import app.ui.delegates.createFullScreenErrorDelegate
import app.ui.delegates.CertificateDelegates.createHeaderDelegate
import app.di.UiComponent
import app.ui.dialog.CommonErrorDialog
import app.ui.dialog.ConfirmationDialog
import app.analytics4.CertificateEvents
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.navigate as navigateTo
import app.ui2.resolveThemeAttribute
import app.ui2.setDebouncedClickListener as setOnDebouncedClickListener
import app.ui2.updateTintByScroll
import app.format.consumeFlow as withViewModel
import app.feed.items.MyCertificateItem as CertificateItem
import app.feed.items.EmptyStateItem
import app.feed.items.ErrorItem
import app.feed.items.RetryItem
import javax.inject.Inject
import preferences.AppPreferences
import ru.ralvara.R
import ru.ralvara.databinding.FragmentMyCertificatesBinding
import checkout.CertificatesViewModel as MyCertificatesViewModel
import checkout.CertificatesViewModel.Event as SideEffect
import checkout.CertificatesViewModel.State
import checkout.CertificatesViewModel.Wish
import app.scroll.scrollEvents
import app.ralvara.settings.SessionStorage
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.widgets.ProgressDialogFragment

class MyCertificatesFragment :
    BaseFragment(R.layout.fragment_my_certificates),
    BackHandler {

    /**
     * Binds the layout already inflated from the constructor's layout resource through
     * requireView, so it can only be read while the fragment has a view.
     */
    val binding: FragmentMyCertificatesBinding by viewBinding { fragment ->
        FragmentMyCertificatesBinding.bind(fragment.requireView())
    }

    @Inject
    lateinit var helper: AppPreferences

    @Inject
    lateinit var router: SessionStorage

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: Analytics

    /**
     * The factory lambda runs on the first read of viewModel, so vmFactory must already be
     * injected by then or the lateinit read throws.
     */
    override val viewModel by viewModels<MyCertificatesViewModel> { vmFactory }

    /**
     * Holds the dialog shown by this instance; after recreation it starts as null and renderState
     * finds a restored dialog by its tag instead.
     */
    private var progressDialog : ProgressDialogFragment? = null

    /**
     * Actions that change data go to the ViewModel as wishes, while give and design navigate away
     * with the certificate id, or with the card and cost values.
     */
    private val certificateListener = object : CertificateCallback {
        override fun onCancelSendClick(certificateId: Int) {
            viewModel.sendState(Wish.CancelSend(certificateId))
        }

        override fun onDownloadClick(certificateId: Int) {
            analytics.track(CertificateEvents.tapPrintCertificate())
            // Printing is requested only from the confirm button's callback, so cancelling the
            // dialog sends nothing to the ViewModel.
            ConfirmationDialog.show(
                titleRes = R.string.title_download_certificate,
                descriptionTextRes = R.string.text_download_certificate_warn,
                manager = childFragmentManager,
                owner = viewLifecycleOwner,
                rightButtonTextRes = R.string.label_download,
                leftButtonTextRes = R.string.label_cancel
            ) {
                viewModel.sendState(Wish.PrintCertificate(certificateId))
            }
        }

        override fun onGiveClick(certificateId: Int) {
            analytics.track(CertificateEvents.tapGiveCertificate())
            val directions = CertificateDirections.createSendCertificate(certificateId)
            navigateTo(directions)
        }

        override fun onDesignClick(card: Int, cost: Int) {
            analytics.track(CertificateEvents.designCertificate())
            val directions = CertificateDirections.createCertificateTemplates(card, cost)
            navigateTo(directions)
        }

        override fun onAcceptClick(certId: Int) {
            viewModel.sendState(Wish.AcceptCertificate(certId))
        }
    }

    /**
     * Maps each item type's view type id to one delegate, so every item the ViewModel emits must
     * belong to one of these four types. The empty-state header opens the add screen, and the
     * error item's retry sends Load again.
     */
    val adapter by lazy(LazyThreadSafetyMode.NONE) {
        AdapterBuilder()
            .apply {
                addDelegate(CertificateItem.viewTypeId, createCertificateDelegate(certificateListener))
                addDelegate(EmptyStateItem.viewTypeId, createHeaderDelegate { openAddCertificate() })
                addDelegate(RetryItem.viewType, createBlankItemDelegate())
                addDelegate(ErrorItem.viewType, createFullScreenErrorDelegate(::retryCallback))
            }.let { DelegateAdapter(ItemDiffCallback, it) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Load is sent on every creation. After a configuration change the ViewModel still holds
        // its list, but after process death it is new and empty, so the list is requested again.
        viewModel.stateChannel.trySend(Wish.Load)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        registerResultListeners()
        observeViewModel()
    }

    override fun onInitialize() {
        UiComponent.holder.component.injectMyCertificatesFragment(this)
    }

    fun openAddCertificate() {
        val directions = CertificateDirections.createDefaultAction()
        navigateTo(directions)
    }

    /**
     * Both the success and the selection results reload the list, while the send dialog's result
     * shows the failure toast through showDownloadResult(false), which then reloads as well.
     */
    private fun registerResultListeners() {
        setFragmentResultListener("success_result_key") { _, _ -> retryCallback() }
        setFragmentResultListener("certificate_selection_key") { _, _ -> retryCallback() }
        setFragmentResultListener("send_certificate_dialog_request_key") { _, _ -> showDownloadResult(false) }
    }

    fun renderState(state: State) = with(binding) {
        // A loading state shows a progress dialog unless one is already shown or restored. A
        // non-loading state dismisses it, or does nothing if none was shown yet.
        val currentDialog = progressDialog
            ?: childFragmentManager.findFragmentByTag("progress_dialog") as? ProgressDialogFragment
        if (state.loading) {
            progressDialog = currentDialog ?: ProgressDialogFragment().apply {
                show(this@MyCertificatesFragment.childFragmentManager, "progress_dialog")
            }
        } else {
            currentDialog?.dismiss()
            progressDialog = null
        }
        // On error the buttons are hidden, but the back view and background keep whatever the last
        // non-error state set.
        if (state.error != null) {
            hideButtons()
        } else {
            buttonContainer.isVisible = true
            buttonDivider.isVisible = true

            // A single EmptyStateItem anywhere in the list counts as the empty state, for example
            // items [EmptyStateItem] hide the back view and use the screen background.
            val isEmptyState = state.items.any { it is EmptyStateItem }
            val context = requireContext()
            if (isEmptyState) {
                binding.back.isGone = true
                binding.root.setBackgroundColor(
                    context.resolveThemeAttribute(R.attr.colorScreenBackground)
                )
            } else {
                binding.back.isVisible = true
                binding.root.setBackgroundColor(
                    context.resolveThemeAttribute(R.attr.colorToolbarBackground)
                )
            }
        }
        // Items are passed to the adapter in every state, including error and loading, and the
        // adapter diffs them with ItemDiffCallback.
        adapter.setItems(state.items)
    }

    private fun retryCallback() {
        viewModel.stateChannel.trySend(Wish.Load)
    }

    /**
     * ShowErrors joins every message into one dialog with one message per line, so ["a", "b"]
     * shows as "a" and "b" on two lines. Close only reloads the list, and Done shows a toast.
     */
    fun handleSideEffect(event: SideEffect) {
        when (event) {
            is SideEffect.ShowErrors -> {
                CommonErrorDialog.newInstance(
                    title = getString(R.string.error),
                    message = event.errors.joinToString("\n")
                ).show(childFragmentManager, CommonErrorDialog::class.java.simpleName)
            }
            is SideEffect.Close -> viewModel.stateChannel.trySend(Wish.Load)
            is SideEffect.Done -> Toast
                .makeText(context, R.string.success_deleted, Toast.LENGTH_SHORT)
                .show()
        }
    }

    private fun setupViews() {
        val recyclerView = binding.certificatesList
        recyclerView.adapter = adapter
        recyclerView.addItemDecoration(EdgeSpacingDecoration())
        // On each scroll event the back view is shifted up by the list's current offset, so an
        // offset of 120 px gives a translationY of -120 and the view moves with the content. The
        // toolbar and separator tint are also updated from the list's scroll position.
        recyclerView.scrollEvents().collectInLifecycle(viewLifecycleOwner) { _ ->
            val scrollY = binding.certificatesList.computeVerticalScrollOffset()
            binding.back.translationY = -scrollY.toFloat()
            updateTintByScroll(
                binding.certificatesList,
                isFragmentNightMode(this),
                binding.separatorView,
                binding.toolbar,
                requireActivity()
            )
        }
        binding.addCertificate.setOnDebouncedClickListener { openAddCertificate() }
    }

    fun hideButtons() = with(binding) {
        buttonContainer.isGone = true
        buttonDivider.isGone = true
    }

    private fun observeViewModel() {
        // Collection is tied to the view's lifecycle, so renderState and handleSideEffect only run
        // while the view and binding exist.
        viewModel.stateFlow.withViewModel(viewModel).collectInLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.eventFlow.withViewModel(viewModel).collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    /**
     * true shows the success_deleted text and false shows label_error_saved, and the list is
     * reloaded in both cases.
     */
    fun showDownloadResult(isCertificateDownloading: Boolean) {
        Toast.makeText(
            requireContext(),
            if (isCertificateDownloading) R.string.success_deleted else R.string.label_error_saved,
            Toast.LENGTH_SHORT
        ).show()
        viewModel.stateChannel.trySend(Wish.Load)
    }
}
