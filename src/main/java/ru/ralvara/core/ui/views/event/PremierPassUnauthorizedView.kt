/*
 * A ConstraintLayout that inflates its own layout, paints a drawable background and lets a caller
 * react to taps on authButton. Initialization runs top to bottom: inflation, then the binding
 * delegate, then the background. This order means the children exist before any binding looks them
 * up.
 */
package ru.ralvara.core.ui.views.event

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.DrawableRes
import app.res.ResourceIdsPrimary
import app.viewbinding.EagerViewBinding as c_2
import app.viewbinding.ViewBindingLazy as f_2
import ru.ralvara.core.ui.databinding.ViewPremierPassUnauthorizedBinding

internal class PremierPassUnauthorizedView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Each call replaces the previous click listener, so only the most recent callback fires.
     */
    fun setAuthButtonCallback(callback: () -> Unit) {
        binding.authButton.setOnClickListener { callback.invoke() }
    }

    init {
        // This must stay above the binding property, because in edit mode bind(this) looks up the
        // children while the view is being constructed.
        View.inflate(context, ResourceIdsPrimary.f2, this)
    }

    // Edit mode binds eagerly so the layout preview works; otherwise binding is lazy.
    private val binding: ViewPremierPassUnauthorizedBinding by if (isInEditMode) {
        c_2(ViewPremierPassUnauthorizedBinding.bind(this))
    } else {
        f_2(BindingFactory())
    }

    init {
        setBackgroundResource(DrawableRes.d)
    }

    private class BindingFactory : (ViewGroup) -> ViewPremierPassUnauthorizedBinding {
        override fun invoke(viewGroup: ViewGroup): ViewPremierPassUnauthorizedBinding {
            return ViewPremierPassUnauthorizedBinding.bind(viewGroup)
        }
    }
}
