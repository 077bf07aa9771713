/*
 * Asks the user to confirm or decline with two buttons and reports the choice through the fragment
 * result API. show registers a listener under a key built from the manager and the four text ids,
 * then opens the dialog with that key in its arguments. A button click posts result_confirm or
 * result_dismiss under the key and dismisses the dialog. The listener then runs the matching
 * callback and clears the key. All texts arrive as string resource ids.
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
import app.ui.binding3.DialogConfirmationBinding
import app.ui2.setDebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.base.KeyboardHidingFragment

class ConfirmationDialog : KeyboardHidingFragment(ResourceIdsPrimary.DIALOG_CONFIRMATION) {

    private val binding by viewBinding(DialogConfirmationBinding::bind)

    override fun onStart() {
        super.onStart()
        dialog?.window?.setBackgroundDrawableResource(DrawableRes.DIALOG_BACKGROUND)
        // Together with isCancelable = false below, this leaves the two buttons as the only way
        // for the user to close the dialog.
        dialog?.setCanceledOnTouchOutside(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with (binding) {
            // Each argument is a resource id read with getInt, which gives 0 when the key is
            // absent, and getString(0) throws Resources.NotFoundException.
            secondText.text = getString(requireArguments().getInt(ARG_TITLE_TEXT))
            firstText.text = getString(requireArguments().getInt(ARG_DESCRIPTION_TEXT))
            leftButton.text = getString(requireArguments().getInt(ARG_LEFT_BUTTON_TEXT))
            rightButton.text = getString(requireArguments().getInt(ARG_RIGHT_BUTTON_TEXT))
        }

        isCancelable = false

        binding.leftButton.setDebouncedClickListener { handleDismissClick(it) }
        binding.rightButton.setDebouncedClickListener { handleConfirmClick(it) }
    }

    private fun handleDismissClick(view: View) {
        val resultKey = requireArguments().getString(ARG_RESULT_KEY)
        // Without a key the dialog only closes and no callback runs.
        resultKey?.let {
            setFragmentResult(it, bundleOf("confirmation_result_bundle_key" to "result_dismiss"))
        }
        dismiss()
    }

    private fun handleConfirmClick(view: View) {
        val resultKey = requireArguments().getString(ARG_RESULT_KEY)
        resultKey?.let {
            setFragmentResult(it, bundleOf("confirmation_result_bundle_key" to "result_confirm"))
        }
        dismiss()
    }

    companion object {
        private const val ARG_TITLE_TEXT = "title_arg"
        private const val ARG_DESCRIPTION_TEXT = "description_arg"
        private const val ARG_LEFT_BUTTON_TEXT = "left_button_text_arg"
        private const val ARG_RIGHT_BUTTON_TEXT = "right_button_text_arg"
        private const val ARG_RESULT_KEY = "result_key_arg"
        fun getTag(): String = ConfirmationDialog::class.java.name

        fun newInstance(
            titleTextId: Int,
            descriptionTextId: Int,
            leftButtonTextId: Int,
            rightButtonTextId: Int,
            resultKey: String,
        ): ConfirmationDialog = ConfirmationDialog().apply {
            arguments = bundleOf(
                ARG_TITLE_TEXT to titleTextId,
                ARG_DESCRIPTION_TEXT to descriptionTextId,
                ARG_LEFT_BUTTON_TEXT to leftButtonTextId,
                ARG_RIGHT_BUTTON_TEXT to rightButtonTextId,
                ARG_RESULT_KEY to resultKey
            )
        }

        /**
         * This method takes the right button text before the left, while newInstance takes left
         * before right; the call below passes them in newInstance's order.
         */
        fun show(
            titleRes: Int,
            descriptionTextRes: Int,
            manager: FragmentManager,
            owner: LifecycleOwner,
            rightButtonTextRes: Int,
            leftButtonTextRes: Int,
            dismissCallback: () -> Unit = {},
            callback: () -> Unit
        ) {
            // Key depends on the manager and the texts so that results of different dialogs don't mix
            val resultKey = "${getTag()}_result_${System.identityHashCode(manager)}_${titleRes}_${descriptionTextRes}_${leftButtonTextRes}_${rightButtonTextRes}"
            // The listener is bound to owner's lifecycle: results are delivered only while owner
            // is at least started, and the listener is dropped when owner is destroyed.
            manager.setFragmentResultListener(
                resultKey,
                owner
            ) { _, bundle ->
                onFragmentResult(dismissCallback, callback, manager, resultKey, bundle)
            }
            val dialog = newInstance(
                titleRes,
                descriptionTextRes,
                leftButtonTextRes,
                rightButtonTextRes,
                resultKey
            )
            dialog.show(manager, getTag())
        }

        private fun onFragmentResult(
            onDismiss: () -> Unit,
            onConfirm: () -> Unit,
            fragmentManager: FragmentManager,
            resultKey: String,
            bundle: Bundle
        ) {
            // Any other value runs neither callback, but the key is still cleared below.
            when (bundle.getString("confirmation_result_bundle_key")) {
                "result_dismiss" -> onDismiss.invoke()
                "result_confirm" -> onConfirm.invoke()
            }
            // The result is handled once, so the key is released afterwards
            fragmentManager.clearFragmentResult(resultKey)
            fragmentManager.clearFragmentResultListener(resultKey)
        }
    }
}
