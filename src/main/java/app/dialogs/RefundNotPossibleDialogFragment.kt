/*
 * Shows an error message explaining that a refund cannot be made and offers two ways out. The
 * positive button closes the dialog and moves up the navigation stack. The negative button posts a
 * result asking the caller to open support, then closes.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.ralvara.databinding.DialogRefundNotPossibleBinding

/**
Диалоговое окно, где пользователь видит сообщение об ошибке при невозможности вернуть покупку
 **/
class RefundNotPossibleDialogFragment : KeyboardHidingFragment(R.layout.action_dialog) {

    private val binding: DialogRefundNotPossibleBinding by viewBinding(DialogRefundNotPossibleBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireDialog().window?.setBackgroundDrawableResource(R.drawable.drawable_rounded_corner_dialog)

        with(binding) {
            // requireArguments throws when the dialog was made without newInstance.
            titleText.setText(requireArguments().getString("error_message_key"))
            positiveButton.setOnClickListener {
                dismiss()
                // Dismissing alone would leave the user on the screen below; navigateUp also
                // leaves it.
                findNavController().navigateUp()
            }
            negativeButton.setOnClickListener {
                setFragmentResult(
                    "refund_not_possible_request_key",
                    bundleOf("write_to_support_key" to true)
                )
                dismiss()
            }
        }
    }

    companion object {
        fun newInstance(errorMessage: String) = RefundNotPossibleDialogFragment().apply {
            arguments = bundleOf("error_message_key" to errorMessage)
        }
    }
}
