/*
 * Shows a dialog that collects an access code for an event sector and sends it to the view model
 * as a CheckAccessCode wish. The resulting sector password goes back to the caller as a fragment
 * result. Injection happens in onCreate, before anything reads the lazy viewModel delegate that
 * uses vmFactory. Once the view exists, the dialog wires its listeners, opens the keyboard after a
 * short delay, and collects state (loading flag, error list) and one-off effects for the view's
 * lifecycle.
 */
package ru.ralvara.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import ui.base.KeyboardHidingFragment
import app.di.UiComponent
import app.ui2.collectInLifecycle
import app.ui2.hideKeyboard
import app.ui2.setDebouncedClickListener as setThrottledClickListener
import app.ui2.showKeyboard
import reactivecircus.flowbinding.android.widget.textChanges as textFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.dialogs.AccessCodeDialogArgs
import ru.ralvara.R
import ru.ralvara.databinding.DialogAccessCodeBinding
import checkout.RalreTraViewModel as AccessCodeViewModel
import by.kirich1409.viewbindingdelegate.viewBinding as viewBindings

class AccessCodeDialog : KeyboardHidingFragment(R.layout.dialog_access_code) {

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    val viewModel: AccessCodeViewModel by viewModels { vmFactory }

    val args: AccessCodeDialogArgs by navArgs()

    val binding by viewBindings { fragment: Fragment -> DialogAccessCodeBinding.bind(fragment.requireView()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This must run before viewModel is first accessed, or the delegate would read an
        // uninitialized vmFactory and throw.
        UiComponent.holder.component.injectAccessCodeDialog(this@AccessCodeDialog)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)

        requireDialog().window?.setBackgroundDrawableResource(R.drawable.dialog_round_bg)

        binding.cancel.setThrottledClickListener { view ->
            requireActivity().hideKeyboard(requireView())
            dismiss()
        }
        // trySend queues the wish without suspending the click handler; if the channel cannot
        // accept it, the wish is dropped.
        binding.apply.setThrottledClickListener { view ->
            viewModel.wishes.trySend(
                AccessCodeViewModel.RalreTraWish.CheckAccessCode(
                    eventId = args.eventId,
                    sectorId = args.sectorId,
                    code = binding.accessCodeEditText.text.toString(),
                )
            )
        }

        // Apply is enabled only while the field is non-empty, so a whitespace-only code still
        // counts as input.
        binding.accessCodeEditText
            .textFlow()
            .onEach { text ->
                binding.apply.isEnabled = text.isNotEmpty()
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The keyboard request waits 100 ms. The isAdded check skips it if the fragment was
            // detached during that delay, where requireActivity would throw.
            binding.accessCodeEditText.postDelayed(
                {
                    if (this@AccessCodeDialog.isAdded) {
                        requireActivity().showKeyboard(binding.accessCodeEditText)
                    }
                },
                100
            )
        }

        observeViewModel()
    }

    private fun observeViewModel() {
        viewModel.stateFlow.collectInLifecycle(viewLifecycleOwner) {
            renderState(it)
        }
        viewModel.eventFlow.collectInLifecycle(viewLifecycleOwner) {
            handleSideEffect(it)
        }
    }

    fun handleSideEffect(ralreTraEffect: AccessCodeViewModel.RalreTraEffect) {

        when (ralreTraEffect) {
            is AccessCodeViewModel.RalreTraEffect.SectorPasswordReady -> {
                // Listeners on access_code_result_key receive the sector id under result_key and
                // the password under sector_password.
                setFragmentResult(
                    "access_code_result_key",
                    bundleOf(
                        "result_key" to args.sectorId,
                        "sector_password" to ralreTraEffect.sectorPassword,
                    )
                )
                requireActivity().hideKeyboard(requireView())
                // Unlike dismiss, this does not throw if the effect arrives after the fragment's
                // state has been saved.
                dismissAllowingStateLoss()
            }
        }
    }

    fun renderState(viewState: AccessCodeViewModel.State) {
        renderLoading(isLoading = viewState.loading)
        renderErrors(errors = viewState.errors)
    }

    /**
     * While loading, apply becomes invisible but keeps its layout space, and the progress bar
     * shows in its place. Each branch sets both views.
     */
    fun renderLoading(isLoading: Boolean) {
        if (isLoading) {
            binding.apply.isInvisible = true
            binding.progressBar.isVisible = true
        } else {
            binding.apply.isInvisible = false
            binding.progressBar.isInvisible = true
        }
    }

    fun renderErrors(errors: List<String>?) {

        if (errors != null) {
            binding.error.isVisible = true
            // Worked cases: a null list hides the error and shows the description. An empty list,
            // or entries that join to blank text such as [" "], fall back to the generic error
            // string. ["a","b"] shows two lines.
            binding.error.text = if (errors.isNotEmpty()) {
                errors.joinToString(separator = "\n").takeIf(String::isNotBlank)
            } else {
                requireContext().getString(R.string.ticket_error_something_was_wrong)
            } ?: requireContext().getString(R.string.ticket_error_something_was_wrong)
            binding.description.isVisible = false
        } else {
            binding.error.isGone = true
            binding.description.isVisible = true
        }
    }
}
