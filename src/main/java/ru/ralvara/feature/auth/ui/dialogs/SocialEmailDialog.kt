/*
 * Asks for an email during social sign-in, using the navigation arguments to pre-fill the field
 * and to show either an error or a hint. Dependencies are injected in onCreate, and onViewCreated
 * then styles the window and sets up the views. Text changes enable the sign-up button, and the
 * keyboard opens after a short delay. Both buttons hide the keyboard, publish a bundle under the
 * caller-supplied args.from key, and pop the dialog. Cancel sends an empty email with the cancel
 * flag true, and sign-up sends the trimmed text with the flag false.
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
import app.auth.inject.AuthInjector
import dialogargs.SocialEmailDialogArgs
import app.ui2.hideKeyboard
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.ui2.setDebouncedClickListener as setOnThrottledClick
import app.ui2.showKeyboard
import reactivecircus.flowbinding.android.widget.textChanges
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import res.DialogAttrs
import res.DialogColors
import res.DialogLayouts
import res.DialogStrings
import ru.ralvara.feature.auth.databinding.DialogSocialEmailBinding

class SocialEmailDialog :
    KeyboardHidingFragment(DialogLayouts.dialogSocialEmail) {

    val binding: DialogSocialEmailBinding by viewBinding { fragment: Fragment ->
        DialogSocialEmailBinding.bind(fragment.requireView())
    }

    val args: SocialEmailDialogArgs
            by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupDialogWindow()
        setupViews()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here, before onViewCreated sets up the views.
        AuthInjector.injector.injectSocialEmailDialog(this)
    }

    private fun setupDialogWindow() {
        requireDialog().apply {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(DialogColors.dialogBackground)
        }
    }

    private fun setupViews() = with(binding) {
        val emailFilled = args.email.isNotEmpty()
        if (emailFilled) {
            emailEditText.setText(args.email)
            emailEditText.setSelection(args.email.length)
        }

        val errorFilled = args.errorMessage.isNotEmpty()
        titleText.apply {
            // A non-empty errorMessage replaces the description and uses the theme's error color.
            // An empty one falls back to the description in the hint color.
            if (errorFilled) {
                text = args.errorMessage
                setTextColor(requireContext().resolveThemeColor(DialogAttrs.errorTextColor))
            } else {
                setText(DialogStrings.socialEmailDescription)
                setTextColor(requireContext().resolveThemeColor(DialogAttrs.hintTextColor))
            }
        }

        emailEditText.textChanges()
            .onEach { text -> signUpButton.isEnabled = text.isNotEmpty() }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        // Shows the keyboard after a short delay if the dialog is still attached.
        emailEditText.postDelayed({
            // isAdded guards requireActivity, which throws once the fragment is no longer
            // attached.
            if (isAdded) requireActivity().showKeyboard(emailEditText)
        }, 100)

        cancel.setOnThrottledClick {
            // The keyboard is hidden while this view is still in place, before the pop removes the
            // dialog.
            requireActivity().hideKeyboard(requireView())
            publishResult(cancelClick = true)
            findNavController().popBackStack()
        }

        signUpButton.setOnThrottledClick {
            requireActivity().hideKeyboard(requireView())
            publishResult(
                emailEditText.text?.trim().toString()
            )
            findNavController().popBackStack()
        }
    }

    /**
     * The caller picks the request key through args.from and listens on it. Both entries are
     * always written, so the listener can tell a cancel from a sign-up by the flag alone.
     */
    fun publishResult(email: String = "", cancelClick: Boolean = false) {
        setFragmentResult(
            args.from,
            bundleOf(
                RESULT_KEY_SOCIAL_EMAIL to email,
                RESULT_KEY_SOCIAL_CANCEL to cancelClick
            )
        )
    }

    companion object {
        private const val RESULT_KEY_SOCIAL_EMAIL = "result_key_social_email"
        private const val RESULT_KEY_SOCIAL_CANCEL = "result_key_social_cancel"
    }
}
