package dialogs

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import ru.ralvara.R

/** Tells the user that the search has been saved. */
class SaveSearchSuccessDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.save_search_success)
            .setPositiveButton(android.R.string.ok, null)
            .create()

    companion object {
        const val TAG = "SaveSearchSuccessDialog"
    }
}
