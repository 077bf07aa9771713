/*
 * Runs a screen for entering and confirming a new password. User input is turned into view-model
 * actions through sendState. The view model's state stream drives the loading indicator. Its
 * side-effect stream closes the screen with a result, shows an information dialog or navigates to
 * a dialog. A result from the send-code dialog is also turned back into an action. All collection
 * is bound to the view lifecycle, so it starts in onViewCreated and stops when the view is
 * destroyed.
 */
package ru.ralvara.feature.edit.password.ui.fragments

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.common.TextMatcher
import app.format.consumeFlow as withViewModel
import reactivecircus.flowbinding.android.view.scrollChangeEvents as scrollChanges
import reactivecircus.flowbinding.android.widget.textChanges
import app.ui2.collectInLifecycle
import app.ui2.getFragmentInputMethodManager
import app.ui2.isFragmentNightMode
import app.ui2.navigate
import app.ui2.throttledClicks
import app.ui2.updateDividerTint
import by.kirich1409.viewbindingdelegate.viewBinding
import app.checkout3.EditPasswordComponentHolder
import app.ui.dialog.InformationDialog
import javax.inject.Inject
import kotlinx.coroutines.flow.onEach
import ru.ralvara.feature.edit.password.R
import ru.ralvara.feature.edit.password.databinding.FragmentEditPasswordBinding
import di.providers.NewPasswordViewModel as EditPasswordViewModel
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.LifecycleHost
import ui.base.sendState

internal class EditPasswordFragment :
    BaseFragment(R.layout.fragment_edit_password),
    BackHandler,
    LifecycleHost {

    /**
     * The binding wraps requireView, so it can only be read while the fragment's view exists.
     */
    val binding: FragmentEditPasswordBinding by viewBinding { fragment ->
        FragmentEditPasswordBinding.bind(fragment.requireView())
    }

    /**
     * The lazy delegate reads vmFactory on first access, so injection has to happen before
     * viewModel is first used.
     */
    override val viewModel: EditPasswordViewModel by viewModels { vmFactory }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    val isBackEnabled: Boolean = true

    val isToolbarHidden: Boolean = false

    override fun injectDependencies() {
        EditPasswordComponentHolder.get().inject(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setup()
        observeFlows()
        registerResultListener()
    }

    private fun setup() {
        with(binding) {
            toolbar.isActivated = true
            toolbar.setTitle(R.string.edit_password_title)
            // The first field starts with no keyboard action; only the confirmation field later
            // gets one, from applyImeOptions.
            passwordEditText.imeOptions = EditorInfo.IME_NULL

            // onEach toggles the end icon for every emitted text before the collector clears the
            // error and recomputes the button.
            passwordEditText.textChanges()
                .onEach { text ->
                    passwordLayout.isEndIconVisible = text.isNotBlank()
                }
                .collectInLifecycle(viewLifecycleOwner) { text ->
                    passwordLayout.error = null
                    // Both listeners recompute the button, each comparing its own new text with
                    // the other field's current text, so editing either side keeps the button in
                    // step.
                    saveButton.isEnabled = TextMatcher.sameText(text, approvePasswordEditText.text.toString())
                }

            approvePasswordEditText.textChanges()
                .onEach { text ->
                    emailLayout.isEndIconVisible = text.isNotBlank()
                }
                .collectInLifecycle(viewLifecycleOwner) { text ->
                    emailLayout.error = null
                    saveButton.isEnabled = TextMatcher.sameText(text, passwordEditText.text.toString())
                    // Any non-blank confirmation text switches the action to GO, and clearing it
                    // switches back to none.
                    applyImeOptions(text.isNotBlank())
                }

            saveButton.throttledClicks().collectInLifecycle(viewLifecycleOwner) {
                // Only the first field's trimmed text is submitted; the confirmation field is used
                // solely to enable the button.
                viewModel.sendState(
                    EditPasswordViewModel.Action.PasswordSubmitted(password = passwordEditText.text?.trim().toString())
                )
            }

            scrollView.scrollChanges()
                .collectInLifecycle(viewLifecycleOwner) {
                    // The offset is read from the ScrollView itself on each event, not from the
                    // event payload.
                    val verticalOffset = scrollView.computeVerticalScrollOffset()
                    val night = isFragmentNightMode
                    updateDividerTint(verticalOffset, night, toolbarDivider, listOf(toolbar), requireActivity())
                }
        }
    }

    // Lets the keyboard offer the "go" action once the confirmation field has text.
    private fun applyImeOptions(valid: Boolean) {
        with(binding) {
            if (valid) {
                approvePasswordEditText.imeOptions = EditorInfo.IME_ACTION_GO
            } else {
                approvePasswordEditText.imeOptions = EditorInfo.IME_NULL
            }

            // Android applies changed imeOptions to an active input connection only after
            // restartInput, so without this call the keyboard would keep showing the old action.
            getFragmentInputMethodManager().restartInput(approvePasswordEditText)
        }
    }

    private fun observeFlows() {
        val vm = viewModel
        // Both streams are collected on the view lifecycle, so rendering stops with the view and
        // starts again for a recreated view.
        vm.stateFlow.withViewModel(vm).collectInLifecycle(viewLifecycleOwner, ::renderState)
        vm.eventFlow.withViewModel(vm).collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    fun registerResultListener() {
        // getBoolean returns false when the key is absent, so a bundle without the result key
        // takes the error branch.
        setFragmentResultListener("send_code_dialog_request_key") { _, bundle ->
            when (bundle.getBoolean("send_code_dialog_result_key")) {
                true -> viewModel.sendState(EditPasswordViewModel.Action.BackClicked)
                false -> viewModel.sendState(EditPasswordViewModel.Action.ErrorOccurred(Throwable()))
            }
        }
    }

    fun renderState(state: EditPasswordViewModel.State) {
        // Only the loading flag is rendered from state.
        isLoadingVisible = state.isLoading
    }

    fun handleSideEffect(event: EditPasswordViewModel.SideEffect) {
        when (event) {
            is EditPasswordViewModel.SideEffect.DoneEffect -> {
                // The result is set before popping so that a listener for "edit_password" can
                // receive it. The two popBackStack calls then remove two back-stack entries.
                setFragmentResult("edit_password", bundleOf("edit_password_success" to true))
                findNavController().popBackStack()
                findNavController().popBackStack()
            }
            is EditPasswordViewModel.SideEffect.ShowMessageEffect -> {
                InformationDialog.newInstance(
                    R.string.edit_password_error_title,
                    getString(event.message),
                    R.string.edit_password_error_button
                ).show(childFragmentManager, null)
            }
            is EditPasswordViewModel.SideEffect.ShowPasswordEffect -> {
                showError(event.password)
            }
        }
    }

    fun showError(password: String) {
        // The password from the effect is passed to EditPasswordDialogs.create and opened through
        // navigation rather than shown inline.
        navigate(EditPasswordDialogs.create(password))
    }

    companion object
}
