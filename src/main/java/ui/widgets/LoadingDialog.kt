package ui.widgets

import android.content.DialogInterface
import androidx.fragment.app.FragmentManager

/**
 * The progress dialog with the members BaseFragment calls.
 */
class LoadingDialog : ProgressDialogFragment() {

    // show() only queues its transaction, and isAdded stays false until it runs: the caller asks whether the box is shown or queued.
    private var shownOrQueued = false

    fun isShownOrQueued(): Boolean = shownOrQueued

    fun showLoading(manager: FragmentManager, tag: String?) = show(manager, tag).also { shownOrQueued = true }

    fun dismissLoading() = dismiss().also { shownOrQueued = false }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        shownOrQueued = false
    }

    companion object {
        fun newInstance() = LoadingDialog()
    }
}
