/*
 * Shows an error message with an optional title and one close button. A close click dismisses the
 * dialog and then runs closeCallback. dismissCallback runs from onDetach whenever the fragment
 * detaches for a reason other than a configuration change.
 */
package app.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.res.DrawableRes
import app.res.ResourceIdsPrimary
import app.res.ResourceIdsSecondary
import app.ui.binding3.DialogCommonErrorBinding
import app.ui2.setDebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.base.KeyboardHidingFragment

class CommonErrorDialog : KeyboardHidingFragment(ResourceIdsPrimary.DIALOG_COMMON_ERROR) {

    private val binding by viewBinding(DialogCommonErrorBinding::bind)

    /**
     * Both callbacks live only in this instance's fields, not in the arguments, so they must be
     * set on the same object that is shown.
     */
    private var closeCallback: (() -> Unit)? = null
    private var dismissCallback: (() -> Unit)? = null

    fun setCloseCallback(callback: () -> Unit) {
        closeCallback = callback
    }

    fun setDismissCallback(callback: () -> Unit) {
        dismissCallback = callback
    }

    override fun onDetach() {
        val changingConfigurations = activity?.isChangingConfigurations == true
        super.onDetach()
        // Runs on every detach except a configuration change, so a close click fires closeCallback and, later, this one too.
        if (!changingConfigurations) dismissCallback?.invoke()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireDialog().window?.setBackgroundDrawableResource(DrawableRes.DIALOG_BACKGROUND)
        val title = arguments?.getString(TITLE) ?: getString(ResourceIdsSecondary.DEFAULT_TITLE)
        // A missing message throws IllegalStateException here, while a missing title falls back to
        // the default string.
        val message = arguments?.getString(MESSAGE) ?: error("Message must not be null")

        with(binding) {
            secondaryLabel.text = title
            primaryLabel.text = message
            closeButton.setDebouncedClickListener { handleCloseClick(it) }
        }
    }

    private fun handleCloseClick(view: View) {
        // Dismissing with state loss allowed avoids an exception when the click lands after the
        // state has been saved.
        dismissAllowingStateLoss()
        closeCallback?.invoke()
    }

    companion object {
        private const val TITLE = "title"
        private const val MESSAGE = "message"

        fun newInstance(
            title: String? = null,
            message: String
        ): CommonErrorDialog = CommonErrorDialog().apply {
            arguments = bundleOf(
                TITLE to title,
                MESSAGE to message
            )
        }
    }
}
