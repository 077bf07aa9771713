/*
 * Error panel that picks an icon, caption and title by the kind of failure and wires a retry
 * button. showError classifies the throwable, passes the chosen resources through setErrorContent
 * into the bound views, then installs the retry callback. The network-unreachable check comes
 * before the HTTP check, so a throwable matching both gets the network variant. Any other
 * throwable gets the generic defaults.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import app.format.isHttpException
import app.format.isNetworkUnreachable
import app.ui2.setDebouncedClickListener as setClickListener
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewRefundErrorBinding

class RefundErrorView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_refund_error, this)
    }

    // Binds right away in the layout editor, lazily at runtime
    private val binding by if (isInEditMode) {
        EagerViewBinding(ViewRefundErrorBinding.bind(this))
    } else {
        ViewBindingLazy { viewGroup: ViewGroup -> ViewRefundErrorBinding.bind(viewGroup) }
    }

    /**
     * The defaults are the generic error resources. The specific branches in showError override
     * all three together, so no view keeps content from an earlier error.
     */
    private fun setErrorContent(
        @DrawableRes iconRes: Int = R.drawable.matrix_generic_error_icon,
        @StringRes captionRes: Int = R.string.common_error_title,
        @StringRes titleRes: Int = R.string.common_error_text
    ) = with(binding) {
        icon.setImageResource(iconRes)
        caption.setText(captionRes)
        title.setText(titleRes)
    }

    fun showError(
        throwable: Throwable,
        retryCallback: () -> Unit
    ) {
        when {
            throwable.isNetworkUnreachable() -> setErrorContent(
                iconRes = R.drawable.matrix_generic_network_error_icon,
                captionRes = R.string.common_network_error_title,
                titleRes = R.string.common_network_error_text
            )
            throwable.isHttpException() -> setErrorContent(
                iconRes = R.drawable.matrix_generic_server_error_icon,
                captionRes = R.string.common_server_error_title,
                titleRes = R.string.common_server_error_text
            )
            else -> setErrorContent()
        }
        // Installed on each showError call, after the content is updated. The callback runs
        // through the debounced helper.
        binding.retryButton.setClickListener { retryCallback() }
    }
}
