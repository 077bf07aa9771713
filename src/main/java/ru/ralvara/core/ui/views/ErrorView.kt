/*
 * Shows an error screen with an icon, a title, a description and a retry button. showThrowable
 * chooses the content from the kind of throwable and attaches the retry callback, while
 * setErrorContent can also be called directly with resource ids. The layout is inflated before the
 * binding is created, so that block must stay above the binding declaration.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import app.ui2.setDebouncedClickListener as setOnDebouncedClick
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewErrorBinding
import app.format.isHttpException
import app.format.isNetworkUnreachable
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy

class ErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, R.layout.view_error, this)
    }

    private val binding: ViewErrorBinding by if (isInEditMode) {
        EagerViewBinding(ViewErrorBinding.bind(this))
    } else {
        ViewBindingLazy { viewGroup: ViewGroup -> ViewErrorBinding.bind(viewGroup) }
    }

    fun showThrowable(throwable: Throwable, retryCallback: () -> Unit) {
        // The network-unreachable check runs first, so it wins if both checks would match.
        if (throwable.isNetworkUnreachable()) {
            val title = R.string.internet_error_title
            val description = R.string.internet_error_description
            setErrorContent(R.drawable.im_connection_error, title, description)
        } else if (throwable.isHttpException()) {
            val title = R.string.server_error_title
            val description = R.string.server_error_description
            setErrorContent(R.drawable.im_no_data, title, description)
        } else {
            // Any other throwable shows the default image, title and description.
            setErrorContent()
        }
        // Each call replaces the previous retry listener, so only the latest callback runs.
        binding.retryButton.setOnDebouncedClick { retryCallback.invoke() }
    }

    /**
     * When called with no arguments, this shows the generic error image and title with the empty
     * description string.
     */
    fun setErrorContent(
        @DrawableRes drawable: Int = R.drawable.im_other_error,
        @StringRes title: Int = R.string.error_main,
        @StringRes description: Int = R.string.empty_text
    ) {
        binding.iconImage.setImageResource(drawable)
        binding.titleText.setText(title)
        binding.subtitleText.setText(description)
    }
}
