/*
 * Shows a full-screen error state with an image, title and description chosen from the kind of
 * throwable or given as resources, plus a retry button. The layout is inflated in the constructor
 * and the binding reads it afterwards. Callers usually go through showError or its aliases, which
 * fill the content and replace the retry listener in one call.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import databinding.ViewFullscreenErrorBinding
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import app.ui2.setDebouncedClickListener as setClickListener
import app.res.DrawableRes
import app.res.ResourceIdsPrimary
import app.res.ResourceIdsSecondary
import app.format.isHttpException
import app.format.isLandscape
import app.format.isNetworkUnreachable

class FullScreenErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        // Kotlin runs init blocks and property initializers in source order, so this runs before
        // the binding property; without it, the eager edit-mode binding would find no child views.
        inflate(context, ResourceIdsPrimary.view_fullscreen_error, this)
    }

    // In the layout editor the binding is created right away, otherwise on first access.
    private val binding: ViewFullscreenErrorBinding by if (isInEditMode) {
        EagerViewBinding(ViewFullscreenErrorBinding.bind(this))
    } else {
        ViewBindingLazy(FullScreenErrorViewBindingFactory())
    }

    fun showError(
        throwable: Throwable,
        retryCallback: () -> Unit,
    ) {
        // Checks run in order, so a throwable matching both predicates gets the network resources;
        // anything else falls back to showContent's defaults.
        when {
            throwable.isNetworkUnreachable() -> showContent(
                drawableRes = DrawableRes.ic_error_network,
                titleRes = ResourceIdsSecondary.error_network_title,
                descriptionRes = ResourceIdsSecondary.error_network_description,
            )

            throwable.isHttpException() -> showContent(
                drawableRes = DrawableRes.ic_error_http,
                titleRes = ResourceIdsSecondary.error_http_title,
                descriptionRes = ResourceIdsSecondary.error_http_description,
            )

            else -> showContent()
        }

        // Replaces any earlier retry listener, so only the latest callback runs.
        binding.retryButton.setClickListener { retryCallback() }
    }

    fun showContent(
        @androidx.annotation.DrawableRes drawableRes: Int = DrawableRes.ic_error_default,
        @StringRes titleRes: Int = ResourceIdsSecondary.error_default_title,
        @StringRes descriptionRes: Int = ResourceIdsSecondary.error_default_description,
    ) {
        with(binding) {
            image.setImageResource(drawableRes)
            title.setText(titleRes)
            description.setText(descriptionRes)
            // Recomputed on each call, so after a rotation the image keeps its last visibility
            // until showContent runs again.
            image.isVisible = !context.isLandscape
        }
    }

    /**
     * show and setError only delegate to showError.
     */
    fun show(error: Throwable, errorListener: () -> Unit) = showError(error, errorListener)

    fun setError(error: Throwable, errorListener: () -> Unit) = showError(error, errorListener)

    fun setRetryCallback(callback: () -> Unit) {
        // Changes only the retry action; texts and image stay as they are.
        binding.retryButton.setClickListener { callback() }
    }
}
