/*
 * Shows a dialog where the user enters a certificate code and sends it to a view model, and
 * reports the entered name back through a fragment result. Clicks push a submit wish into the view
 * model's channel. States emitted on its flow are drawn by renderState for the view's lifetime. A
 * successful state publishes the trimmed text under SUCCESS_RESULT_KEY and closes the dialog.
 */
package ru.ralvara.ui.dialogs

import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import ui.base.KeyboardHidingFragment
import app.di.UiComponent
import app.ui2.resolveThemeAttribute
import app.ui2.setDebouncedClickListener
import app.format.UiText
import app.format.applyToTextView
import app.format.resolve
import javax.inject.Inject
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.ralvara.R
import ru.ralvara.databinding.DialogAddCertificateBinding
import checkout.CertificateViewModel2 as AddCertificateViewModel
import reactivecircus.flowbinding.android.widget.textChanges
import by.kirich1409.viewbindingdelegate.viewBinding

class AddCertificateDialog :
    KeyboardHidingFragment(R.layout.dialog_add_certificate) {

    /**
     * Created lazily with vmFactory, so it may be read only after the injection in onCreate has
     * run.
     */
    val viewModelDelegate by viewModels<AddCertificateViewModel> { vmFactory }
    val binding by viewBinding(DialogAddCertificateBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        UiComponent.holder.component.injectAddCertificateDialog(this)
    }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireDialog().setCanceledOnTouchOutside(false)
        requireDialog().window?.setBackgroundDrawableResource(2131230852)
        requireDialog().window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE)
        bindListeners()

        // Collection is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // starts again with each new view.
        viewModelDelegate.stateFlow
            .onEach(::renderState)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    fun renderState(state: AddCertificateViewModel.State) = with(binding) {
        if (state.loading) {
            // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift
            // while the progress bar stands in for it.
            addCertificate.visibility = View.INVISIBLE
            progressBar.visibility = View.VISIBLE
        } else {
            progressBar.visibility = View.INVISIBLE
            addCertificate.visibility = View.VISIBLE
        }
        when {
            state.errors.isNotEmpty() ->    {
                // A lone string-resource error is applied directly; anything else is resolved and
                // joined, e.g. errors A and B show as two lines.
                if (state.errors.size == 1 && state.errors.first() is UiText.StringResText) {
                    description.applyToTextView(state.errors.first())
                } else {
                    description.text = state.errors.joinToString("\n") { it.resolve(requireContext()) }
                }
                description.setTextColor(requireContext().resolveThemeAttribute(R.attr.colorRed))
            }
        }
        // The result holds the field's current text with surrounding spaces removed, e.g. "  AB12
        // " becomes "AB12".
        if (state.success) {
            setFragmentResult(
                SUCCESS_RESULT_KEY,
                bundleOf(
                    CERTIFICATE_NAME to certEditText.text?.trim().toString()
                )
            )
            dismiss()
        }
    }

    companion object {
        const val TAG = "AddCertificateDialog"
        const val SUCCESS_RESULT_KEY = "success_result_key"
        const val CERTIFICATE_NAME = "certificate_name"
    }

    fun bindListeners() = with(binding) {
        cancel.setDebouncedClickListener {
            dismiss()
        }

        addCertificate.setDebouncedClickListener {
            val code = certEditText.text.toString()
            if (code.isNotBlank()) {
                // Only non-blank input is sent, and it goes untrimmed.
                viewModelDelegate.stateChannel.trySend(AddCertificateViewModel.CertificateWish.SubmitCertificate(certNumber = code))
            } else {
                // A single space puts the field into its error state without showing any message.
                textInputLayout.error = " "
                description.setTextColor(requireContext().resolveThemeAttribute(R.attr.colorRed))
            }
        }

        // Any edit clears the error set by a blank submit.
        certEditText
            .textChanges()
            .onEach { textInputLayout.error = null }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

}
