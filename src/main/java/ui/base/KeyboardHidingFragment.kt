package ui.base

import androidx.annotation.LayoutRes
import androidx.fragment.app.DialogFragment
import app.ui2.hideKeyboard

/**
 * A helper class for dialog fragments that hides the keyboard on [onPause].
 *
 * @see BaseFragment
 */
abstract class KeyboardHidingFragment : DialogFragment {

    constructor() : super()
    constructor(@LayoutRes contentLayoutId: Int) : super(contentLayoutId)

    override fun onPause() {
        super.onPause()
        // Uses the dialog's focused view, or the fragment's root view when nothing in the dialog
        // holds focus.
        hideKeyboard(requireActivity(), requireDialog().currentFocus ?: requireView())
    }
}
