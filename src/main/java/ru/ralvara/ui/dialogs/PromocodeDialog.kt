/*
 * Shows a dialog where the user types a promo code and sends it to PromocodeViewModel as an
 * ApplyPromo action. The view model's state drives the spinner and the error text. Its Success
 * side effect makes the dialog publish the code as a fragment result under the key from the
 * navigation arguments, then close. The view model factory is injected in onCreate, which runs
 * before any view code reads the view model.
 */
package ru.ralvara.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import args.ResultViewModel
import base.BaseDialogFragment
import databinding.DialogApplyPromoBinding
import app.viewbinding.ViewBindingDelegate
import di.AppComponent
import app.ui2.hideKeyboard
import extensions.observe
import app.ui2.setDebouncedClickListener as setSafeOnClickListener
import app.ui2.showKeyboard
import flows.textChangedFlow
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.ralvara.R
import viewmodels.PromocodeViewModel
import viewmodels.PromocodeViewModel.SideEffect
import viewmodels.PromocodeViewModel.State

class PromocodeDialog : BaseDialogFragment(R.layout.dialog_apply_promo) {

    private val bindingDelegate = ViewBindingDelegate(this, DialogApplyPromoBinding::class)
    private val binding: DialogApplyPromoBinding by bindingDelegate

    /**
     * The view model is created lazily on first read, so vmFactory must already be injected by
     * then, which onCreate does before onViewCreated runs.
     */
    private val viewModelDelegate = viewModels<PromocodeViewModel> { vmFactory }
    private val viewModel: PromocodeViewModel by viewModelDelegate

    /**
     * Supplies the request key that the caller listens on for the applied code.
     */
    private val resultViewModelDelegate = navArgs<ResultViewModel>()
    private val resultViewModel: ResultViewModel by resultViewModelDelegate

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AppComponent.get().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireDialog()) {
            // Touches outside the window do not dismiss the dialog, while the cancel button and a
            // successful apply both close it explicitly.
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(R.drawable.bg_bottom_dialog)
        }

        binding.cancel.setSafeOnClickListener {
            // The keyboard is hidden before dismiss, while the view still exists, because
            // requireView throws once the view is gone.
            requireActivity().hideKeyboard(requireView())
            dismiss()
        }

        binding.apply.setSafeOnClickListener {
            // Sends the current text as typed, and the outcome comes back through state and
            // sideEffect rather than as a return value.
            viewModel.actions.tryEmit(PromocodeViewModel.Action.ApplyPromo(binding.promoEditText.text.toString()))
        }

        // Each text change sets the button again, so apply is disabled whenever the field is
        // empty, and collection ends with the view lifecycle.
        binding.promoEditText.textChangedFlow().onEach {
            binding.apply.isEnabled = it.isNotEmpty()
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // The keyboard is requested 100 ms after the dialog starts, and isAdded skips it if
            // the dialog was removed in the meantime, since requireActivity would then throw.
            binding.promoEditText.postDelayed({
                if (isAdded) {
                    requireActivity().showKeyboard(binding.promoEditText)
                }
            }, 100)
        }

        observeState()
    }

    private fun observeState() {
        // Both streams are tied to viewLifecycleOwner, so they stop with the view and are observed
        // again for a recreated view.
        viewModel.state.observe(viewLifecycleOwner, ::renderState)
        viewModel.sideEffect.observe(viewLifecycleOwner, ::handleSideEffect)
    }

    private fun handleSideEffect(effect: SideEffect) {
        // Only Success is acted on and other effects are ignored, and the result is set before
        // dismiss so the listener receives the code.
        if (effect is SideEffect.Success) {
            sendResult(effect.result)
            requireActivity().hideKeyboard(requireView())
            dismiss()
        }
    }

    private fun renderState(state: State) {
        setLoading(state.isLoading)
        showError(state.error)
    }

    private fun sendResult(promocode: String) {
        setFragmentResult(resultViewModel.key, bundleOf(RESULT_KEY_PROMO to promocode))
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            // INVISIBLE keeps the layout space of both views, so the spinner swaps places with the
            // button without shifting the layout.
            binding.apply.visibility = View.INVISIBLE
            binding.progress.visibility = View.VISIBLE
        } else {
            binding.apply.visibility = View.VISIBLE
            binding.progress.visibility = View.INVISIBLE
        }
    }

    private fun showError(message: String?) {
        // A null message shows the description and hides the error, while any non-null message,
        // such as "Code expired", hides the description and shows that text.
        binding.description.isVisible = message == null
        binding.error.isVisible = message != null
        binding.error.text = message.orEmpty()
    }

    companion object {
        private const val RESULT_KEY_PROMO = "result key promo"
    }
}
