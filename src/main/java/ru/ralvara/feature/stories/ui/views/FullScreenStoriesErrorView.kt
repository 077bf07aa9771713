/*
 * A full-screen error state for stories: showError picks an icon and two texts from the kind of
 * throwable, then attaches the retry action to d. Network-unreachable errors are checked before
 * HTTP errors, and anything else gets the default content. The layout is inflated into this
 * ConstraintLayout before the binding is first read, so the bind calls find the inflated children.
 */
package ru.ralvara.feature.stories.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.format.UiText
import app.format.applyToTextView
import app.format.isHttpException
import app.format.isLandscape
import app.format.isNetworkUnreachable
import app.res.ids.DrawableResources
import app.res.ids.LayoutResources
import app.res.ids.StringResources
import app.ui2.setDebouncedClickListener
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import databinding.ViewFullscreenErrorStoriesBinding

class FullScreenStoriesErrorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This block must stay above the binding property: in edit mode the binding is built during
     * construction in declaration order, and bind needs the inflated children to exist by then.
     */
    init {
        val layoutRes = LayoutResources.viewFullscreenErrorStories
        inflate(context, layoutRes, this)
    }

    // In edit mode the binding is created eagerly, otherwise on first access
    private val binding: ViewFullscreenErrorStoriesBinding by
        if (isInEditMode) {
            EagerViewBinding(ViewFullscreenErrorStoriesBinding.bind(this))
        } else {
            ViewBindingLazy { viewGroup: ViewGroup -> ViewFullscreenErrorStoriesBinding.bind(viewGroup) }
        }

    /**
     * The defaults give the generic error content; showError overrides all three for the specific
     * error kinds.
     */
    private fun bindContent(
        drawableRes: Int = DrawableResources.defaultErrorIcon,
        titleRes: Int = StringResources.defaultErrorTitle,
        descriptionRes: Int = StringResources.defaultErrorDescription,
    ) {
        val binding = binding
        binding.c.setImageResource(drawableRes)
        binding.e.applyToTextView(UiText.StringResText(titleRes))
        binding.b.applyToTextView(UiText.StringResText(descriptionRes))

        // Visibility is recomputed from the current orientation on every call, so a showError
        // after rotation evaluates it again.
        binding.c.visibility = if (context.isLandscape) {
            View.GONE
        } else {
            View.VISIBLE
        }
    }

    fun showError(throwable: Throwable, retryCallback: () -> Unit) {
        // The order of the branches matters: a throwable matching both checks gets the network
        // content.
        when {
            throwable.isNetworkUnreachable() -> bindContent(
                drawableRes = DrawableResources.networkErrorIcon,
                titleRes = StringResources.networkErrorTitle,
                descriptionRes = StringResources.networkErrorDescription
            )
            throwable.isHttpException() -> bindContent(
                drawableRes = DrawableResources.httpErrorIcon,
                titleRes = StringResources.httpErrorTitle,
                descriptionRes = StringResources.httpErrorDescription
            )
            else -> bindContent()
        }

        // The listener is attached on every showError call, after the content is bound, and the
        // debounce limits rapid repeated taps.
        binding.d.setDebouncedClickListener { retryCallback() }
    }
}
