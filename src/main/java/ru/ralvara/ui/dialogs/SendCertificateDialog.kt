/*
 * Shows a dialog with a text field for sending the certificate named in the navigation arguments.
 * A click fades the send button out and passes a SendCertificate wish to the view model. State
 * updates toggle the progress bar and show errors. The ShowMessage event hands the email and
 * certificate id back to the caller as a fragment result and then dismisses the dialog.
 */
package ru.ralvara.ui.dialogs

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.navArgs
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import databinding.DialogSendCertificateBinding
import app.di.UiComponent
import javax.inject.Inject
import app.dialogs.SendCertificateDialogArgs
import ru.ralvara.R
import app.ui2.collectInLifecycle
import app.ui2.resolveThemeAttribute
import app.ui2.setDebouncedClickListener as setThrottledClickListener
import checkout.CertificateViewModel as SendCertificateViewModel

class SendCertificateDialog : KeyboardHidingFragment(R.layout.input_form) {

    /**
     * Set in onCreate by the UI component. viewModel reads it lazily, so the view model must not
     * be touched before injection.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    val binding by viewBinding { DialogSendCertificateBinding.bind(it.requireView()) }
    val navArgs by navArgs<SendCertificateDialogArgs>()
    val viewModel by viewModels<SendCertificateViewModel> { vmFactory }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiComponent.holder.component.injectSendCertificateDialog(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // requireDialog throws IllegalStateException if this fragment is not being shown as a
        // dialog.
        with(requireDialog()) {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(R.drawable.rounded_background)
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        }

        setupButtons()
        observeViewModel()
    }

    private fun setupButtons() {
        val b = binding
        b.sendCertificate.setThrottledClickListener {
            // The wish is sent only after the fade-out ends, and the entered text is trimmed
            // first.
            b.sendCertificate.animate().alpha(0f).withEndAction {
                with(b) {
                    // trySend does not suspend, and its result is not checked.
                    viewModel.wishes.trySend(
                        SendCertificateViewModel.Wish.SendCertificate(
                            navArgs.certificateId,
                            b.inputEdit.text.toString().trim()
                        )
                    )

                    progressBar.isVisible = true
                    sendCertificate.isInvisible = true
                    // Alpha goes back to 1 while the button is hidden, so it is not transparent
                    // when renderState makes it visible again.
                    sendCertificate.alpha = 1f
                }
            }.start()
        }

        b.cancel.setThrottledClickListener {
            dismiss()
        }
    }

    private fun observeViewModel() {
        viewModel.stateFlow.collectInLifecycle(viewLifecycleOwner) {
            renderState(it)
        }

        viewModel.eventFlow.collectInLifecycle(viewLifecycleOwner) {
            handleSideEffect(it)
        }
    }

    fun handleSideEffect(event: SendCertificateViewModel.Event) {
        when (event) {
            is SendCertificateViewModel.Event.ShowMessage -> {
                val result = bundleOf(
                    KEY_BUNDLE_EMAIL to event.email,
                    KEY_BUNDLE_CERTIFICATE_ID to event.id
                )
                // The caller gets this bundle by registering a listener for the same request key,
                // and the dismiss right after closes the dialog.
                setFragmentResult(SEND_CERTIFICATE_DIALOG_REQUEST_KEY, result)

                dismiss()
            }
        }
    }

    fun renderState(state: SendCertificateViewModel.State) {
        val b = binding
        if (state.loading) {
            with(b) {
                progressBar.isVisible = true
                sendCertificate.isInvisible = true
            }
        } else {
            with(b) {
                progressBar.isVisible = false
                sendCertificate.isVisible = true
            }
        }

        // An empty error list leaves the previous hint text and colour unchanged. Errors are shown
        // one per line.
        if (state.errors.isNotEmpty()) {
            with(b) {
                hintText.setTextColor(requireContext().resolveThemeAttribute(R.attr.brandLoyalty))
                hintText.text = state.errors.joinToString(separator = "\n")
            }
        }
    }

    companion object {
        /**
         * The caller shares these keys: the request key and the two bundle keys used in the
         * result.
         */
        const val SEND_CERTIFICATE_DIALOG_REQUEST_KEY = "send_certificate_dialog_request_key"
        const val KEY_BUNDLE_EMAIL = "bundle_email"
        const val KEY_BUNDLE_CERTIFICATE_ID = "bundle_certificate_id"
    }
}
