/*
 * Shows a horizontal, vertically centred row holding a description text and a check box. The row
 * is clickable and focusable and uses the theme's selectable background. As in the sibling views,
 * the layout is inflated before the binding delegate is created, and every setter then goes
 * through that binding. The description can be set from UiText, a plain String or a string
 * resource id. The check box state is set separately.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import app.format.UiText
import app.format.applyToTextView
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import app.viewbinding.ViewBindingDelegate
import app.res.ResourceIdsPrimary
import ru.ralvara.core.ui.databinding.ViewUniversalControlBinding
import app.ui2.dpIntToPxFloat
class UniversalControlView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0,
) : LinearLayout(context, attrs, defStyle) {

    init {
        inflate(context, ResourceIdsPrimary.view_universal_control, this)
    }

    // The layout editor preview binds eagerly, at runtime the binding is created lazily
    private val bindingDelegate: ViewBindingDelegate<ViewUniversalControlBinding> = when {
        isInEditMode -> EagerViewBindingProperty(ViewUniversalControlBinding.bind(this))
        else -> LazyViewBindingProperty { viewGroup: ViewGroup -> ViewUniversalControlBinding.bind(viewGroup) }
    }

    private val binding: ViewUniversalControlBinding by bindingDelegate

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true

        val typedValue = TypedValue()
        // Passing true resolves references, so resourceId points at the themed drawable rather
        // than at an attribute.
        context.theme.resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true)
        setBackgroundResource(typedValue.resourceId)

        // 48dp is converted to pixels and truncated to an Int.
        minimumHeight = 48.dpIntToPxFloat.toInt()
    }

    fun setText(text: UiText) {
        // UiText decides for itself how its text is applied to the TextView.
        binding.description.applyToTextView(text)
    }

    fun setText(text: String) {
        binding.description.text = text
    }

    fun setChecked(isSelected: Boolean) {
        binding.checkBox.isChecked = isSelected
    }

    /**
     * resText must be a string resource id, since it goes to TextView.setText(Int).
     */
    fun setResText(resText: Int) {
        binding.description.setText(resText)
    }
}
