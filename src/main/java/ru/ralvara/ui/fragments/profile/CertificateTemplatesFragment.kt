/*
 * Shows certificate templates in a three-column grid and drives it from
 * CertificateTemplateViewModel. When the view is created, the fragment wires up the list, toolbar
 * tint, retry callback and change-template button. It sends a Load event only on a fresh start,
 * then collects state and side effects for as long as the view lifecycle lasts. renderState maps
 * the error and mode onto the visibility of the list, progress, empty view and bottom panel, and
 * owns a single progress dialog that is shown only in DIALOG mode. A Close side effect posts an
 * empty result under "certificate_selection_key" and pops the back stack.
 */
package ru.ralvara.ui.fragments.profile

import db.DelegateAdapter
import db.DelegatesManager
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.GridLayoutManager
import app.nav.args2.CertificateTemplatesFragmentArgs
import ui.base.BackHandler
import ui.base.BaseFragment
import databinding.FragmentCertificateTemplatesBinding
import ui.decor.SpacingDecoration as SpacingItemDecoration
import app.ui.delegates.createItemImageDelegate
import app.di.UiComponent
import app.ui.dialog.InformationDialog
import diff.ItemDiffCallback
import app.format.consumeFlow as bindTo
import app.feed.items.CertificateTemplateItem
import ru.ralvara.R
import app.scroll.scrollEvents
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.setDebouncedClickListener as setSafeOnClickListener
import app.ui2.updateTintByScroll
import by.kirich1409.viewbindingdelegate.viewBinding
import viewmodels.CertificateTemplateViewModel
import viewmodels.CertificateTemplateViewModel.Event.ChangeTemplate
import viewmodels.CertificateTemplateViewModel.Event.Load
import viewmodels.CertificateTemplateViewModel.Event.Select
import viewmodels.CertificateTemplateViewModel.Mode
import viewmodels.CertificateTemplateViewModel.SideEffect
import viewmodels.CertificateTemplateViewModel.State
import ui.widgets.ProgressDialogFragment
import ui.base.sendState
import javax.inject.Inject

class CertificateTemplatesFragment :
    BaseFragment(R.layout.fragment_certificate_templates),
    BackHandler {

    /**
     * Fixed at true and returned by showsToolbar.
     */
    private val hasToolbar = true

    /**
     * The factory is injected in onInitialize, so injection must run before viewModel is first
     * read.
     */
    override val viewModel: CertificateTemplateViewModel by viewModels { vmFactory }

    override fun onInitialize() {
        UiComponent.holder.component.injectCertificateTemplatesFragment(this)
    }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    val binding by viewBinding(FragmentCertificateTemplatesBinding::bind)

    val navArgs by navArgs<CertificateTemplatesFragmentArgs>()

    private var toolbarVisibleFlag: Boolean = false
    /**
     * Holds the progress dialog from DIALOG mode. The error branch and every other mode dismiss
     * it.
     */
    private var dialog: ProgressDialogFragment? = null

    fun isToolbarVisible(): Boolean = toolbarVisibleFlag

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()

        // Loading is skipped when state is being restored, so after recreation the view model's
        // existing state is rendered instead of being fetched again.
        if (savedInstanceState == null) {
            viewModel.sendState(
                Load(
                    certificateId = navArgs.certificateId,
                    selectedTemplateId = navArgs.selectedTemplateId,
                )
            )
        }

        observeState()

    }

    private fun setupViews() {
        with(binding.templatesList) {
            this.adapter = this@CertificateTemplatesFragment.adapter
            // SPAN_COUNT of 3 gives three templates per row.
            this.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
            this.addItemDecoration(SpacingItemDecoration())

            // Every scroll event recomputes the toolbar and toolbar background tint for the
            // current night mode.
            scrollEvents()
                .collectInLifecycle(viewLifecycleOwner) {
                    updateTintByScroll(
                        isFragmentNightMode,
                        binding.toolbarBackground,
                        binding.toolbar,
                        requireActivity()
                    )
                }
        }

        binding.errorView.setRetryCallback(onRetry)

        // Debounced so that rapid taps don't send several ChangeTemplate events. The button is
        // enabled only while something is selected, as set at the end of renderState.
        binding.changeTemplate.setSafeOnClickListener {
            viewModel.sendState(ChangeTemplate(navArgs.certificateId))
        }
    }

    private fun observeState() {
        // Both flows are collected against viewLifecycleOwner, so collection stops when the view
        // is destroyed and resumes on the new view.
        viewModel.state
            .bindTo(viewModel)
            .collectInLifecycle(viewLifecycleOwner, ::renderState)

        viewModel.event
            .bindTo(viewModel)
            .collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    fun handleSideEffect(event: SideEffect) {
        when (event) {
            is SideEffect.Close -> {
                // The dialog is dismissed before popping so the progress overlay doesn't outlive
                // the screen.
                dialog?.dismiss()
                // The bundle is empty, so the listener learns only that the selection flow
                // finished, not which template was chosen.
                setFragmentResult(
                    "certificate_selection_key",
                    bundleOf()
                )

                findNavController().popBackStack()
            }

            is SideEffect.ShowErrors -> {
                // Errors are shown one per line; for example, ["A", "B"] becomes "A\nB".
                val errorMessages = event.errors
                    .joinToString(separator = "\n")

                InformationDialog
                    .newInstance(
                        titleTextId = R.string.error_dialog_show_error_message,
                        description = errorMessages,
                        buttonTextId = R.string.common_ok
                    )
                    .show(parentFragmentManager, null)
            }

        }
    }

    fun renderState(state: State) {
        // An error takes precedence over every mode. It returns early, so no items are submitted
        // and changeTemplate keeps its previous enabled state.
        state.error?.let {
            dialog?.dismiss()
            binding.errorView.showError(throwable = it, retryCallback = onRetry)

            binding.errorView.isVisible = true

            binding.templatesList.isVisible = false
            binding.fullscreenProgress.isVisible = false

            binding.bottomPanel.isVisible = false
            return
        }

        binding.errorView.isVisible = false

        binding.templatesList.isVisible = true
        binding.bottomPanel.isVisible = true
        // Items are submitted in every non-error mode, including FULLSCREEN, where the list is
        // hidden but stays filled.
        adapter.submitList(state.items)

        when (state.mode) {
            Mode.NONE -> {
                binding.templatesList.isVisible = true
                binding.fullscreenProgress.isVisible = false
                binding.zeroData.isVisible = false

                binding.bottomPanel.isVisible = true
                dialog?.dismiss()

            }

            // The list is replaced by the fullscreen spinner while the bottom panel stays visible.
            Mode.FULLSCREEN -> {
                binding.templatesList.isVisible = false
                binding.fullscreenProgress.isVisible = true
                binding.zeroData.isVisible = false
                binding.bottomPanel.isVisible = true

                dialog?.dismiss()

            }

            Mode.DIALOG -> {
                binding.templatesList.isVisible = true
                binding.fullscreenProgress.isVisible = false
                binding.zeroData.isVisible = false

                binding.bottomPanel.isVisible = true
                // Both the held reference and any dialog found by tag are dismissed, which covers
                // a dialog restored by the fragment manager when the reference is null. A fresh
                // dialog is then shown, so repeated DIALOG renders don't stack dialogs.
                dialog?.dismiss()
                (parentFragmentManager.findFragmentByTag(PROGRESS_DIALOG_TAG) as? ProgressDialogFragment)
                    ?.dismiss()
                dialog = ProgressDialogFragment()
                dialog?.show(parentFragmentManager, PROGRESS_DIALOG_TAG)
            }

            // Only the empty-state view stays visible; the bottom panel is hidden as well.
            Mode.ZERO_DATA -> {
                binding.templatesList.isVisible = false
                binding.fullscreenProgress.isVisible = false
                binding.bottomPanel.isVisible = false
                binding.zeroData.isVisible = true
                dialog?.dismiss()
            }
        }

        // For example, a selectedCount of 0 disables the button and 2 enables it.
        binding.changeTemplate.isEnabled = state.selectedCount > 0
    }

    fun showsToolbar(): Boolean = hasToolbar

    companion object {
        private const val SPAN_COUNT = 3
        private const val PROGRESS_DIALOG_TAG = "certificate_templates_progress"
    }

    /**
     * Built without locking on first access. One adapter lives for the whole fragment and is
     * reattached to each new view's list in setupViews.
     */
    val adapter: DelegateAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val delegates = DelegatesManager()
        // Clicks on CertificateTemplateItem rows report their index to onTemplateClick.
        delegates.addDelegate(CertificateTemplateItem.VIEW_TYPE, createItemImageDelegate(onTemplateClick))
        DelegateAdapter(ItemDiffCallback, delegates)
    }

    /**
     * The clicked item's index is forwarded as Select, and the view model decides the new
     * selection.
     */
    private val onTemplateClick: (Int) -> Unit = { index ->
        viewModel.sendState(Select(index))
    }

    /**
     * Sends the same Load arguments as the initial request, so a retry repeats the original
     * request.
     */
    private val onRetry: () -> Unit = {
        viewModel.sendState(
            Load(
                certificateId = navArgs.certificateId,
                selectedTemplateId = navArgs.selectedTemplateId,
            )
        )
    }
}
