/*
 * Shows a payment error dialog whose layout depends on the order status passed through navigation
 * arguments, and reports the user's choice back to the caller as fragment results. For ACTIVE
 * orders the user can close or repeat. For any other status the passed message is shown with a
 * single button that reports success. Each click goes from a handler through a stored lambda to a
 * sender, which sets a result under its own request key and then dismisses the dialog, so the
 * caller must listen for those keys to learn the outcome.
 */
package ru.ralvara.ui.dialogs

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.navArgs
import app.dialogs.PaymentErrorViewModel
import app.ui2.setDebouncedClickListener as setOnSafeClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.ralvara.R
import ru.ralvara.core.domain.orders.OrderStatus
import ru.ralvara.databinding.DialogPaymentErrorBinding
import ui.base.KeyboardHidingFragment

internal class PaymentErrorDialog : KeyboardHidingFragment(R.layout.dialog_payment_error) {

    private val binding by viewBinding(DialogPaymentErrorBinding::bind)

    /**
     * These are navigation arguments, not a ViewModel instance; the status and message are read
     * from them.
     */
    private val viewModel by navArgs<PaymentErrorViewModel>()

    /**
     * The click handlers call these lambdas, and each lambda sends one result and dismisses the
     * dialog.
     */
    private val onSuccessAction: () -> Unit = { sendSuccessResult() }
    private val onRepeatAction: () -> Unit = { sendRepeatResult() }
    private val onCloseAction: () -> Unit = { sendCloseResult() }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replaces the default window background with the rounded drawable; if the window is null,
        // the call is skipped.
        requireDialog().window?.setBackgroundDrawableResource(R.drawable.bg_rounded_dialog)

        // Only ACTIVE gets the two-button close/repeat layout; every other status shows the
        // passed message.
        when (viewModel.status) {
            OrderStatus.ACTIVE -> {
                binding.also {
                    it.messageText.isVisible = true
                    it.messageText.setText(R.string.closed_dialog_title)
                    it.titleText.setText(R.string.closed_dialog_message)
                    it.leftButton.setText(R.string.close_takephoto)
                    it.rightButton.setText(R.string.repeat)
                    it.leftButton.setOnSafeClickListener(listener = ::onCloseClick)
                    it.rightButton.setOnSafeClickListener(listener = ::onRepeatClick)
                }
            }

            else -> {
                binding.also {
                    it.messageText.isVisible = false
                    it.titleText.setText(viewModel.message)
                    it.leftButton.isVisible = false
                    // In this branch the single button reports success rather than close, so a
                    // listener for the close key gets nothing.
                    it.rightButton.setText(R.string.close)
                    it.rightButton.setOnSafeClickListener(listener = ::onSuccessClick)
                }
            }
        }
    }

    private fun onSuccessClick(view: View) {
        onSuccessAction()
    }

    private fun onRepeatClick(view: View) {
        onRepeatAction()
    }

    private fun onCloseClick(view: View) {
        onCloseAction()
    }

    private fun sendSuccessResult() {
        sendResult(SUCCESS_REQUEST_KEY, PARAM_NAME_SUCCESS)
    }

    private fun sendRepeatResult() {
        sendResult(REPEAT_REQUEST_KEY, PARAM_NAME_REPEAT)
    }

    private fun sendCloseResult() {
        // Unlike success and repeat, the close result carries an empty bundle, so a listener can
        // react only to the key itself.
        setFragmentResult(requestKey = CLOSE_REQUEST_KEY, result = bundleOf())
        dismiss()
    }

    private fun sendResult(requestKey: String, paramName: String) {
        // The result is set before dismiss, while the fragment is still attached to its manager;
        // the bundle holds the parameter name mapped to true.
        setFragmentResult(requestKey = requestKey, result = bundleOf(paramName to true))
        dismiss()
    }

    companion object {

        /**
         * These keys are private, so a listener registered elsewhere has to use the same strings.
         */
        private const val SUCCESS_REQUEST_KEY = "payment_success_request_key"
        private const val PARAM_NAME_SUCCESS = "payment_success"
        private const val REPEAT_REQUEST_KEY = "payment_repeat_request_key"
        private const val PARAM_NAME_REPEAT = "payment_request_repeat"
        private const val CLOSE_REQUEST_KEY = "payment_close_request_key"
    }
}
