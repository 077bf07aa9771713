/*
 * Shows a dialog where the user enters a discount code for one sector of an event and hands the
 * code to a view model. The Apply button is enabled only while the field has text, and it sends an
 * ApplyAccessCode wish carrying the navigation arguments' eventId and sectorId. The view model's
 * state turns the loading bar and the error label on and off. Its Dismiss effect posts the
 * sectorId as a fragment result, hides the keyboard and closes the dialog. vmFactory must be
 * injected in onCreate before anything reads viewModel.
 */
package ru.ralvara.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.postDelayed
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import ui.base.KeyboardHidingFragment
import databinding.DialogSectorPromocodeBinding
import app.di.UiComponent
import app.ui2.collectInLifecycle
import app.ui2.hideKeyboard
import app.ui2.setDebouncedClickListener as setDebouncedOnClickListener
import app.ui2.showKeyboard
import reactivecircus.flowbinding.android.widget.textChanges
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.dialogs.SectorDiscountCodeDialogArgs
import ru.ralvara.R
import by.kirich1409.viewbindingdelegate.viewBinding
import checkout.SectorPromoViewModel as SectorPromocodeViewModel

class SectorDiscountCodeDialog : KeyboardHidingFragment(R.layout.dialog_sector_promocode) {
    private val binding by viewBinding { fragment: Fragment -> DialogSectorPromocodeBinding.bind(fragment.requireView()) }
    private val args: SectorDiscountCodeDialogArgs by navArgs()
    /**
     * Created lazily through vmFactory, so the first read must come after injection in onCreate,
     * or the lateinit factory throws.
     */
    private val viewModel: SectorPromocodeViewModel by viewModels { vmFactory }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Fills vmFactory; observeState in onViewCreated is the first reader of viewModel, so this
        // order is required.
        UiComponent.holder.component.injectSectorDiscountCodeDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val dialog = requireDialog()
        // Touches outside the dialog do not close it.
        dialog.setCanceledOnTouchOutside(false)
        dialog.window?.setBackgroundDrawableResource(R.drawable.shape_rect)

        with(binding) {
            cancel.setDebouncedOnClickListener(listener = ::onCancelClicked)
            apply.setDebouncedOnClickListener(listener = ::onApplyClicked)
            // Each text change sets Apply's enabled state from whether the text is non-empty, for
            // as long as the view lifecycle lasts.
            promoEditText.textChanges()
                .onEach { apply.isEnabled = it.isNotEmpty() }
                .launchIn(viewLifecycleOwner.lifecycleScope)
        }
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // Open the keyboard shortly after the dialog is shown, if it is still attached
            binding.promoEditText.postDelayed(100L) {
                // Without this check, requireActivity would throw if the fragment detached during
                // the 100 ms delay.
                if (isAdded) {
                    requireActivity().showKeyboard(binding.promoEditText)
                }
            }
        }
        observeState()
    }

    private fun observeState() {
        viewModel.stateFlow.collectInLifecycle(viewLifecycleOwner, ::renderState)
        viewModel.eventFlow.collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    private fun renderState(state: SectorPromocodeViewModel.State) {
        setLoading(state.loading)
        showErrors(state.errors)
    }

    private fun handleSideEffect(effect: SectorPromocodeViewModel.Effect) {
        when (effect) {
            is SectorPromocodeViewModel.Effect.Dismiss -> {
                // The listener receives the sectorId from the navigation arguments under
                // "result_key", which tells it which sector the code was accepted for.
                setFragmentResult("sector_promo_result_key", bundleOf("result_key" to args.sectorId))
                requireActivity().hideKeyboard(requireView())
                // Used instead of dismiss() so that closing after the state has been saved does
                // not throw.
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Null errors show labelOne, and any non-null list shows labelTwo instead. For example,
     * ["Invalid", "Expired"] becomes "Invalid\nExpired", while [] or ["  "] fall back to
     * system_wrong_error.
     */
    private fun showErrors(errors: List<String>?) = with(binding) {
        if (errors != null) {
            labelTwo.isVisible = true
            labelTwo.text = with(errors) {
                if (!isNullOrEmpty()) {
                    joinToString("\n").ifBlank { requireContext().getString(R.string.system_wrong_error) }
                } else {
                    requireContext().getString(R.string.system_wrong_error)
                }
            }
            labelOne.isVisible = false
        } else {
            labelTwo.isVisible = false
            labelOne.isVisible = true
        }
    }

    /**
     * Apply is made invisible rather than gone, so it keeps its space in the layout while the
     * loading bar shows.
     */
    private fun setLoading(isLoading: Boolean) = with(binding) {
        if (isLoading) {
            apply.isInvisible = true
            loadingBar.isVisible = true
        } else {
            apply.isVisible = true
            loadingBar.isInvisible = true
        }
    }

    private fun onCancelClicked(view: View?) {
        requireActivity().hideKeyboard(requireView())
        dismiss()
    }

    /**
     * trySend does not suspend, and the code is read from the field when the button is clicked.
     */
    private fun onApplyClicked(view: View?) {
        viewModel.wishes.trySend(
            SectorPromocodeViewModel.Wish.ApplyAccessCode(
                eventId = args.eventId,
                sectorId = args.sectorId,
                code = binding.promoEditText.text.toString(),
            ),
        )
    }

    companion object
}
