/*
 * Reuses the prompt layout and the same deleteTickets-driven texts as SellEntirelyPromptDialog,
 * reading its own navigation arguments. Confirming answers under
 * sell_entirely_unlimited_request_key and also returns ticket_count; the separate key keeps these
 * results apart from listeners on the other dialog's key. Cancel pops without a result.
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
import app.dialogs.SellEntirelyUnlimitedDialogArgs
import ru.ralvara.R

class SellEntirelyUnlimitedDialog : KeyboardHidingFragment(R.layout.dialog_sell_entirely_prompt) {

  val args: SellEntirelyUnlimitedDialogArgs by navArgs()
  private val binding by viewBinding(DialogSellEntirelyPromptBinding::bind)

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    requireDialog().window?.setBackgroundDrawableResource(R.drawable.bg_white_top_round)

    with(binding) {
      if (args.deleteTickets) {
        // This is the same plural lookup: ticketCount both selects the plural form and is the
        // number shown.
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
        titleText.text = getString(
          R.string.sell_sector_question_sell,
          args.sectorName
        )
      }

      cancelButton.setOnClick { onCancelClick(it) }
      addButton.setOnClick { onAddClick(it) }
    }
  }

  private fun onCancelClick(v: View) {
    findNavController().popBackStack()
  }

  /**
   * The result is stored before popping, so the listener receives it after this dialog leaves.
   * ticket_count repeats the count that was passed in, not a number the user chose.
   */
  private fun onAddClick(v: View) {
    setFragmentResult(
      "sell_entirely_unlimited_request_key",
      bundleOf(
        "sectorId" to args.sectorId,
        "ticket_count" to args.ticketCount,
        "delete_tickets" to args.deleteTickets
      )
    )
    findNavController().popBackStack()
  }
}
