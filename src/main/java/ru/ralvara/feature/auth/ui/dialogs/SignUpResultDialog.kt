/*
 * Shows a sign-up result in a dialog that outside touches do not dismiss. Its subtitle names the
 * email from the navigation arguments. Pressing close publishes that email as a fragment result
 * under the "sign_up_successfully_email" request key, then pops the back stack past the sign-up
 * screen. Which of two sign-up destinations is popped depends on args.fromSignUpCompose.
 */
package ru.ralvara.feature.auth.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import dialogargs.SignUpResultDialogArgs
import app.ui2.throttledClicks
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import res.DialogColors
import res.DialogIds
import res.DialogLayouts
import res.DialogStrings
import ru.ralvara.feature.auth.databinding.DialogSignUpResultBinding

class SignUpResultDialog :
    KeyboardHidingFragment(DialogLayouts.dialogSignUpResult) {

    /**
     * Binds lazily to the fragment's root view through requireView, so it can only be used once
     * the view exists, from onViewCreated on.
     */
    val binding: DialogSignUpResultBinding by viewBinding { fragment: Fragment ->
        DialogSignUpResultBinding.bind(fragment.requireView())
    }

    val args: SignUpResultDialogArgs
            by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialogWindow()
        setupContent()
    }

    private fun setupDialogWindow() {
        requireDialog().apply {
            // Outside touches are ignored, so a stray tap cannot close the dialog before the email
            // is published.
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(DialogColors.dialogBackground)
        }
    }

    private fun setupContent() {
        val fromSignUpCompose = args.fromSignUpCompose
        // The email is formatted into the message string, so the subtitle reads the same address
        // that is later published.
        binding.subtitleText.text = getString(DialogStrings.signUpResultMessage, args.email)

        binding.closeButton.throttledClicks()
            .onEach {
                // The result is set before the pop, so it is already pending when the listener's
                // screen becomes active again.
                publishEmailResult(args.email)
                // Pops the back stack up to and including the sign-up destination the user came from.
                val destinationId = if (fromSignUpCompose) {
                    DialogIds.signUpComposeFragment
                } else {
                    DialogIds.signUpFragment
                }
                findNavController().popBackStack(destinationId, true)
            }
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * A listener on this request key reads the address from the result_key_sign_up_email entry.
     */
    private fun publishEmailResult(email: String) =
        setFragmentResult(
            "sign_up_successfully_email", bundleOf(RESULT_KEY_SIGN_UP_EMAIL to email)
        )

    companion object {
        private const val RESULT_KEY_SIGN_UP_EMAIL = "result_key_sign_up_email"
    }
}
