/*
 * Asks the user to confirm acting on a whole sector's tickets. On confirmation it sends the sector
 * id and the deleteTickets flag back as a fragment result and pops itself; Cancel pops without
 * setting any result, so the listener hears only about confirmations. The title, message and
 * button text switch between two variants depending on deleteTickets.
 */
package ru.ralvara.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import ui.base.KeyboardHidingFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import databinding.DialogSellEntirelyPromptBinding
import app.ui2.getRussianResources
import app.ui2.setDebouncedClickListener as setOnClick
import app.dialogs.SellEntirelyPromptDialogArgs
import ru.ralvara.R

class SellEntirelyPromptDialog : KeyboardHidingFragment(R.layout.dialog_sell_entirely_prompt) {

    val args: SellEntirelyPromptDialogArgs by navArgs()
    val binding by viewBinding(DialogSellEntirelyPromptBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only the background is changed here; the size and position stay at the dialog's
        // defaults.
        requireDialog().window?.setBackgroundDrawableResource(R.drawable.bg_white_top_round)

        with(binding) {
            if (args.deleteTickets) {
                // ticketCount both picks the plural form and fills its placeholder, using the
                // resources from getRussianResources rather than the fragment's own.
                messageText.text = getRussianResources(requireContext()).getQuantityString(
                    R.plurals.sell_sector_dialog,
                    args.ticketCount,
                    args.ticketCount
                )
                titleText.setText(R.string.sell_sector_question)
                addButton.setText(R.string.agree)
            } else {
                messageText.text = getRussianResources(requireContext()).getQuantityString(
                    R.plurals.sell_to_resale,
                    args.ticketCount,
                    args.ticketCount
                )
                // In this branch the confirm button keeps the label from the layout, and the title
                // is formatted with sectorName.
                titleText.text = getString(
                    R.string.sell_sector_question_sell,
                    args.sectorName
                )
            }

            // setOnClick is the imported alias of setDebouncedClickListener, so both buttons go
            // through that listener.
            cancelButton.setOnClick { onCancelClick(it) }
            addButton.setOnClick { onAddClick(it) }
        }
    }

    private fun onCancelClick(v: View) {
        findNavController().popBackStack()
    }

    private fun onAddClick(v: View) {
        setFragmentResult(
            "sell_entirely_request_key",
            bundleOf(
                "sectorId" to args.sectorId,
                "delete_tickets" to args.deleteTickets
            )
        )
        findNavController().popBackStack()
    }
}
