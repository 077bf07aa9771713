/*
 * Shows a title, a free-text description and one button, and reports the button press through the
 * fragment result API. show registers a listener under a key derived from the manager, the two
 * text ids and the description's hash code, then opens the dialog with that key. The click posts
 * result_dismiss and dismisses the dialog, and the listener runs onDismiss and clears the key.
 * When newInstance is used without a key, the click only closes the dialog.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.LifecycleOwner
import app.res.DrawableRes
import app.res.ResourceIdsPrimary
import app.ui.binding3.DialogInformationBinding
import app.ui2.setDebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.base.KeyboardHidingFragment

class InformationDialog : KeyboardHidingFragment(ResourceIdsPrimary.DIALOG_INFORMATION) {

    private val binding by viewBinding(DialogInformationBinding::bind)

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(DrawableRes.DIALOG_BACKGROUND)
        // With isCancelable = false in onViewCreated, neither touching outside nor pressing back
        // closes the dialog, so only the button does.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        with(binding) {
            secondText.text = getString(requireArguments().getInt(ARG_TITLE_TEXT))
            // Unlike the title and button text, the description is a plain string rather than a
            // resource id; an absent one shows as empty text.
            firstText.text = requireArguments().getString(ARG_DESCRIPTION_TEXT) ?: ""
            button.text = getString(requireArguments().getInt(ARG_BUTTON_TEXT))
        }

        binding.button.setDebouncedClickListener { handleButtonClick(it) }
    }

    private fun handleButtonClick(view: View) {
        val resultKey = requireArguments().getString(ARG_RESULT_KEY)
        resultKey?.let {
            setFragmentResult(it, bundleOf("information_result_bundle_key" to "result_dismiss"))
        }
        dismiss()
    }

    companion object {
        private const val ARG_TITLE_TEXT = "title_arg"
        private const val ARG_DESCRIPTION_TEXT = "description_arg"
        private const val ARG_BUTTON_TEXT = "button_text_arg"
        private const val ARG_RESULT_KEY = "result_key_arg"
        fun getTag(): String = InformationDialog::class.java.name

        fun newInstance(
            titleTextId: Int,
            description: String,
            buttonTextId: Int,
            resultKey: String? = null,
        ): InformationDialog = InformationDialog().apply {
            arguments = bundleOf(
                ARG_TITLE_TEXT to titleTextId,
                ARG_DESCRIPTION_TEXT to description,
                ARG_BUTTON_TEXT to buttonTextId,
                ARG_RESULT_KEY to resultKey
            )
        }

        fun show(
            titleRes: Int,
            description: String,
            buttonTextRes: Int,
            manager: FragmentManager,
            owner: LifecycleOwner,
            onDismiss: () -> Unit
        ) {
            // Key depends on the manager and the texts so that results of different dialogs don't mix
            val resultKey = "${getTag()}_result_${System.identityHashCode(manager)}_${titleRes}_${buttonTextRes}_${description.hashCode()}"
            // Results reach this listener only while owner is at least started, and the listener
            // is removed when owner is destroyed.
            manager.setFragmentResultListener(
                resultKey,
                owner
            ) { _, bundle ->
                onFragmentResult(onDismiss, manager, resultKey, bundle)
            }
            newInstance(
                titleRes,
                description,
                buttonTextRes,
                resultKey
            ).show(manager, getTag())
        }

        private fun onFragmentResult(
            onDismiss: () -> Unit,
            fragmentManager: FragmentManager,
            resultKey: String,
            bundle: Bundle
        ) {
            // Any other value is ignored, but the key is still cleared below.
            when (bundle.getString("information_result_bundle_key")) {
                "result_dismiss" -> onDismiss.invoke()
            }
            // The result is handled once, so the key is released afterwards
            fragmentManager.clearFragmentResult(resultKey)
            fragmentManager.clearFragmentResultListener(resultKey)
        }
    }
}
