/*
 * Shows a cart error screen with an icon, a title, a text, and retry and clear buttons, choosing
 * its content by the kind of Throwable. showError classifies the error as network, server or
 * other, picks matching resources and wires both buttons to the supplied lambdas. showContent only
 * sets the three resources and can also be called on its own with its default error content.
 */
package ru.ralvara.core.ui.views.cart

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isGone
import androidx.core.view.isVisible
import jr.Drawables
import jr.Strings
import ls.onClick
import app.viewbinding.ViewBindingInflater
import rr.CartErrorBinding
import ss.isNetworkError
import ss.isServerError

class CartErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewBindingInflater.inflate(
        CartErrorBinding::class,
        LayoutInflater.from(context),
        this,
        true
    ) as CartErrorBinding

    fun showError(throwable: Throwable, retryCallback: () -> Unit, clearCallback: () -> Unit) {
        // Network errors are checked first and hide the clear button; an error that counts as both
        // network and server gets the network content.
        if (throwable.isNetworkError()) {
            binding.clearButton.isGone = true
            showContent(
                Drawables.NETWORK_ERROR_ICON,
                Strings.NETWORK_ERROR_TITLE,
                Strings.NETWORK_ERROR_TEXT
            )
        } else {
            if ( throwable.isServerError()) {
                binding.clearButton.isVisible = true
                showContent(
                    Drawables.SERVER_ERROR_ICON,
                    Strings.SERVER_ERROR_TITLE,
                    Strings.SERVER_ERROR_TEXT
                )
            } else {
                // Any other error uses showContent's default icon and texts, with the clear button
                // shown.
                binding.clearButton.isVisible = true
                showContent()
            }
        }
        // Listeners are replaced on every call, so only the lambdas from the latest showError run.
        binding.retryButton.onClick { retryCallback() }
        binding.clearButton.onClick { clearCallback() }
    }

    fun showContent(
        @DrawableRes iconRes: Int = Drawables.DEFAULT_ERROR_ICON,
        @StringRes titleRes: Int = Strings.DEFAULT_ERROR_TITLE,
        @StringRes textRes: Int = Strings.DEFAULT_ERROR_TEXT,
    ) {
        binding.errorImage.setImageResource(iconRes)
        binding.errorTitle.setText(titleRes)
        binding.errorText.setText(textRes)
    }
}
