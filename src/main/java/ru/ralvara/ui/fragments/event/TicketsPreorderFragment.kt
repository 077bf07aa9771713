/*
 * Collects a ticket preorder form, prefills it from the stored user, checks it locally and sends a
 * Submit wish to the view model's state channel. Plus and minus clicks send Increment and
 * Decrement wishes, and the shown count comes back only through renderState from the state flow.
 * Effects from the event flow either open the success screen or show an error dialog. onInitialize
 * must inject before viewModel is first read, because its factory is the injected vmFactory.
 */
package ru.ralvara.ui.fragments.event

import android.os.Bundle
import android.util.Patterns
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.di.UiComponent
import app.format.consumeFlow
import app.format.resolve
import app.navargs.TicketsPreorderArgs
import app.ui2.collectInLifecycle
import app.ui2.navigate
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import checkout.TicketViewModel as TicketsPreorderViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import mask.InputMasks
import preferences.AppPreferences
import ru.ralvara.R
import app.ralvara.settings.SessionStorage
import reactivecircus.flowbinding.android.widget.textChanges
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel
import ui.binding.FragmentTicketsPreorderBinding
import ui.widgets.ProgressDialogFragment
import reactivecircus.flowbinding.android.view.clicks
import javax.inject.Inject
class TicketsPreorderFragment :
    BaseFragment(R.layout.fragment_tickets_preorder),
    BackHandler {

    @Inject lateinit var vmFactory: ViewModelProvider.Factory
    @Inject lateinit var analytics: AppPreferences
    @Inject lateinit var kmpPrefs: SessionStorage

    private val binding by viewBinding(FragmentTicketsPreorderBinding::bind)
    val isFullscreen = true
    var allowsBackNavigation = false

    /**
     * Holds the last progress dialog this instance showed, so renderState can dismiss it later.
     */
    private var progressDialog: ProgressDialogFragment? = null

    override val viewModel: TicketsPreorderViewModel by viewModels { vmFactory }
    private val navArgs by navArgs<TicketsPreorderArgs>()

    override fun onInitialize() {
        UiComponent.holder.component.injectTicketsPreorderFragment(this)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
    }

    private fun setupViews() = with(binding) {
        captionText.text = navArgs.text
        // Each [0] is one digit, giving 11 digits: "+7 123 456 78 90" becomes "+71234567890", 12
        // characters once spaces are removed, which is the length submitForm requires.
        val customMask = "+[0] [000] [000] [00] [00]"
        InputMasks.applyTo(binding.phoneEditText, customMask)
        // Runs after the mask is attached and only fills empty fields, so text the user already
        // has is kept.
        fillUserData()
        // Each watcher skips the initial text and only clears its field's error once the text is
        // non-blank. The errors themselves are set in submitForm. The collection stops with the
        // view lifecycle.
        binding.nameEditText.textChanges().skipInitialValue().onEach {
            if (it.isNotBlank()) {
                binding.thirdInputLayout.error = null
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        binding.emailEditText.textChanges().skipInitialValue().onEach {
            if (it.isNotBlank()) {
                binding.secondInputLayout.error = null
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        binding.phoneEditText.textChanges().skipInitialValue().onEach {
            if (it.isNotBlank()) {
                binding.fourthInputLayout.error = null
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Reads the count from the current state rather than parsing the text. For example, a
        // count of 1 disables minus.
        binding.ticketCount.textChanges().skipInitialValue().onEach {
            val uiState =
                viewModel.stateFlow.value
            binding.minus.isEnabled = uiState.ticketCount > 1
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        binding.minus.clicks().onEach {
            viewModel.stateChannel.trySend(TicketsPreorderViewModel.Wish.Decrement)
        }.launchIn(viewLifecycleOwner.lifecycleScope)
        binding.plus.clicks()
            .onEach {
                viewModel.stateChannel.trySend(TicketsPreorderViewModel.Wish.Increment)
            }.launchIn(viewLifecycleOwner.lifecycleScope)
        // Debounced, so quick repeated taps do not submit the same form several times.
        binding.sendButton.setOnSafeClickListener { submitForm() }
    }

    fun submitForm() = with(binding) {
        // The name needs at least two space-separated parts with a non-blank second one. "A B"
        // passes. "A" has one part and fails. "A " splits into "A" and an empty second part and
        // fails.
        if (nameEditText.text.toString().split(' ').size < 2 || nameEditText.text.toString().isBlank() || nameEditText.text.toString().split(' ').get(1).isBlank()) {
            // A single space puts the layout into its error state without a readable message.
            thirdInputLayout.error = " "
            return@with
        } else if (emailEditText.text.toString().isBlank()) {
            secondInputLayout.error = " "
            return@with
        } else if (!Patterns.EMAIL_ADDRESS.matcher(emailEditText.text.toString()).matches()) {
            secondInputLayout.error = " "
            return@with
        } else if (phoneEditText.text.toString().replace(" ", "").length != 12) {
            fourthInputLayout.error = " "
            return@with
        } else{
            // toInt relies on ticketCount holding the number written by renderState. The text
            // fields are trimmed, and the event id comes from the navigation arguments.
            val form = TicketsPreorderViewModel.Wish.Submit(
                ticketCount.text.toString().toInt(),
                nameEditText.text?.trim().toString(),
                emailEditText.text?.trim().toString(),
                phoneEditText.text?.trim().toString(),
                firstEditText.text?.trim().toString(),
                navArgs.eventId
            )
            viewModel.stateChannel.trySend(form)
            return@with
        }
    }

    private fun observeViewModel() {
        val vm = viewModel as BaseViewModel<TicketsPreorderViewModel.State, TicketsPreorderViewModel.Wish, TicketsPreorderViewModel.ViewEffect>
        val b1 = vm
            .stateFlow
            .consumeFlow(vm)
        // Both collections are bound to viewLifecycleOwner, so renders and effects stop when the
        // view is destroyed.
        b1.collectInLifecycle(
            lifecycleOwner = viewLifecycleOwner,
            block = ::renderState
        )
        val f1 = vm
            .eventFlow
            .consumeFlow(vm)
        f1.collectInLifecycle(
            lifecycleOwner = viewLifecycleOwner,
            block = ::handleSideEffect
        )
    }
    private fun handleSideEffect(event: TicketsPreorderViewModel.ViewEffect) {
        when (event) {
            is TicketsPreorderViewModel.ViewEffect.Close -> {
                // The success screen gets the same caption text this screen was opened with.
                navigate(
                    EventPreorderNavigation.openPreorderSuccessful(navArgs.text)
                )
            }
            is TicketsPreorderViewModel.ViewEffect.ShowMessage -> {
                // The message is resolved to a string with the current context before it is handed
                // to the dialog.
                navigate(
                    EventPreorderNavigation.showErrorDialog(event.message.resolve(requireContext()))
                )
            }
        }
    }
    private fun renderState(uiState: TicketsPreorderViewModel.State) {
        binding.ticketCount.text = uiState.ticketCount.toString()
        // Each loading state dismisses the tracked dialog and any ProgressDialogFragment found
        // among the child fragments, then shows one new non-cancelable dialog. This way dialogs
        // replace each other instead of stacking, including ones this instance's field does not
        // reference.
        if (uiState.loading) {
            progressDialog?.dismiss()
            childFragmentManager.fragments.filterIsInstance<ProgressDialogFragment>().forEach { it.dismiss() }
            progressDialog = ProgressDialogFragment()
            progressDialog?.isCancelable = false
            progressDialog?.show(childFragmentManager, progressDialog?.tag)
        } else {
            progressDialog?.dismiss()
        }
    }

    /**
     * Returns Unit when a user is stored and null when none is; setupViews ignores the result.
     */
    private fun fillUserData(): Unit? {
        val user = kmpPrefs.getUser()
        if (user != null) {
            // Set fields only if they are empty
            if (binding.nameEditText.text.isNullOrBlank()) {
                // Writes "first last", the two-part shape that the name check in submitForm
                // accepts.
                binding.nameEditText.setText(buildString {
                    append(user.firstName)
                    append(" ")
                    append(user.lastName)
                })
            }
            if (binding.emailEditText.text.isNullOrBlank()) {
                binding.emailEditText.setText(user.email)
            }
            if (binding.phoneEditText.text.isNullOrBlank()) {
                binding.phoneEditText.setText(user.phoneNumber)
            }
            return Unit
        }
        return null
    }
}
