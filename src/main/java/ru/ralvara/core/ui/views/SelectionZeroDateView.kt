/*
 * Shows a zero-data layout and can drop its fixed height in landscape. The layout is inflated into
 * this view before it is bound, and the one public method changes the root height based on the
 * current orientation.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import databinding.ViewSelectionZerodataBinding
import res.LayoutRes as Roadroller
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy

class SelectionZeroDateView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * This must run before the binding initializer below. In edit mode the binding is made at
     * once, so the views must already exist.
     */
    init {
        View.inflate(context, Roadroller.view_selection_zerodata, this)
    }

    private val binding: ViewSelectionZerodataBinding by when {
        isInEditMode -> {
            EagerViewBinding(ViewSelectionZerodataBinding.bind(this))
        }
        else -> {
            ViewBindingLazy { viewGroup: ViewGroup -> ViewSelectionZerodataBinding.bind(viewGroup) }
        }
    }

    /**
     * Удаление ограничения по высоте view для ландшафта.
     */
    fun resetHeightInLandscape() {
        // The orientation is read at call time, and in portrait the layout's own height stays. The
        // root must already have layout params, or there is nothing to update.
        if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            binding.root.updateLayoutParams { height = ConstraintLayout.LayoutParams.WRAP_CONTENT }
        }
    }
}
