/*
 * A dialog fragment that, once its view exists, turns off dismissal by touches outside the window,
 * gives the window a rounded background and dismisses itself when the close button is tapped. The
 * back action can still cancel it, because setCancelable is never switched off.
 */
package app.dialogs

import android.os.Bundle
import android.view.View
import ru.ralvara.R
import ru.ralvara.databinding.DialogSuccessSavedSearchBinding
import ui.base.KeyboardHidingFragment
import app.ui2.setDebouncedClickListener as setSafeOnClickListener
import by.kirich1409.viewbindingdelegate.viewBinding

class SavedSearchSuccessDialog :
    KeyboardHidingFragment(R.layout.dialog_success_saved_search) {

    private val binding by viewBinding { DialogSuccessSavedSearchBinding.bind(it.requireView()) }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setDialogDefaults()
        setupCloseButton()
    }

    private fun setupCloseButton() {
        // The click listener is set through the imported alias setSafeOnClickListener.
        with(binding.closeButton) { setSafeOnClickListener { onCloseClicked(it) } }
    }

    private fun onCloseClicked(v: View) {
        dismiss()
    }

    /**
     * requireDialog throws if the fragment currently has no dialog, so this works only while the
     * fragment is shown as a dialog.
     */
    private fun setDialogDefaults() {
        requireDialog().run {
            setCanceledOnTouchOutside(false)
            window?.setBackgroundDrawableResource(R.drawable.bg_primary_corners_16dp)
        }
    }

    companion object {
        val TAG: String = SavedSearchSuccessDialog::class.java.simpleName.toString()
    }
}
