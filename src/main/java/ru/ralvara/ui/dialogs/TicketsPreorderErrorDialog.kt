/*
 * Shows an error message from the navigation arguments in a dialog with a rounded background. The
 * close button navigates up, which leaves the dialog.
 */
package ru.ralvara.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import databinding.DialogTicketsRequestErrorBinding
import app.dialogs.TicketsPreorderErrorDialogArgs
import ru.ralvara.R
import app.ui2.setDebouncedClickListener as setThrottledClickListener
class TicketsPreorderErrorDialog : KeyboardHidingFragment(R.layout.button_row) {

    val binding by viewBinding { DialogTicketsRequestErrorBinding.bind(it.requireView()) }
    val args by navArgs<TicketsPreorderErrorDialogArgs>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(requireDialog()) {
            window?.setBackgroundDrawableResource(R.drawable.rounded_background)
        }

        val b = binding

        with(b) {
            primaryText.text = args.errorMessage

            // Closing goes through the navigation controller instead of dismiss, so this dialog's
            // back stack entry is popped.
            closeButton.setThrottledClickListener {
                findNavController().navigateUp()
            }
        }
    }
}
