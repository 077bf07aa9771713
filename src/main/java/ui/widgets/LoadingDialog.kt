package ui.widgets

import androidx.fragment.app.FragmentManager

/**
 * The progress dialog with the members BaseFragment calls.
 */
class LoadingDialog : ProgressDialogFragment() {

    fun n0(): Boolean = isAdded

    fun w2(manager: FragmentManager, tag: String?) = show(manager, tag)

    fun j2() = dismiss()

    companion object {
        fun newInstance() = LoadingDialog()
    }
}
