/*
 * Confirms a successful email step in a dialog that outside touches do not dismiss. A message from
 * the navigation arguments, if it is not blank, replaces the layout's subtitle. Pressing close
 * publishes a true flag under the "social_auth" request key and then pops the dialog, so a
 * listener on that key learns that the user acknowledged the message.
 */
package ru.ralvara.feature.auth.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import dialogargs.SuccessEmailViewModel
import app.ui2.setDebouncedClickListener as setOnThrottledClick
import res.DialogColors
import res.DialogLayouts
import ru.ralvara.feature.auth.databinding.DialogSuccessEmailBinding

class SuccessEmailDialog :
    KeyboardHidingFragment(DialogLayouts.dialogSuccessEmail) {

    val binding: DialogSuccessEmailBinding by viewBinding { fragment: Fragment ->
        DialogSuccessEmailBinding.bind(fragment.requireView())
    }

    /**
     * Filled from the navigation arguments through navArgs, and only its message field is read
     * here.
     */
    val viewModel: SuccessEmailViewModel
            by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialogWindow()
        setupViews()
    }

    private fun setupDialogWindow() {
        requireDialog().apply {
            setCanceledOnTouchOutside(false)
            // Outside touches are ignored, so the dialog closes through its button, which
            // publishes the result.
            window?.setBackgroundDrawableResource(DialogColors.dialogBackground)
        }
    }

    private fun setupViews() {
        // A blank message keeps the layout's own subtitle text.
        if (viewModel.message.isNotBlank()) {
            binding.subtitleText.text = viewModel.message
        }

        binding.closeButton.setOnThrottledClick {
            // The result is set before the pop, so it is pending for the listener when its screen
            // becomes active again.
            publishSuccess()
            findNavController().popBackStack()
        }
    }

    fun publishSuccess() {
        // The request key is fixed here, so the listening screen has to register on "social_auth"
        // to receive the flag.
        setFragmentResult(
            SOCIAL_AUTH_REQUEST_KEY, bundleOf(
                RESULT_KEY_SUCCESS_EMAIL to true
            )
        )
    }

    companion object {
        private const val SOCIAL_AUTH_REQUEST_KEY = "social_auth"
        private const val RESULT_KEY_SUCCESS_EMAIL = "result_key_success_email"
    }
}
