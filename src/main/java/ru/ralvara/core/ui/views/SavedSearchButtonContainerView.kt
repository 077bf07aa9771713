/*
 * Container that inflates a save-search button layout into itself, sets the button caption from an
 * optional XML attribute, and applies a fixed background color. Callers can later replace the
 * button text or attach a click action. As in the other views, inflation precedes the binding
 * property, which the init block then uses.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import app.ui2.resolveThemeAttribute as resolveColor
import ru.ralvara.core.ui.R
import ru.ralvara.core.ui.databinding.ViewContainerButtonSaveSearchBinding

class SavedSearchButtonContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        View.inflate(context, R.layout.view_container_button_save_search, this)
    }

    // Binds right away in the layout editor, lazily at runtime
    private val binding by if (isInEditMode) {
        EagerViewBinding(ViewContainerButtonSaveSearchBinding.bind(this))
    } else {
        ViewBindingLazy { viewGroup: ViewGroup -> ViewContainerButtonSaveSearchBinding.bind(viewGroup) }
    }

    init {
        // When the view is built in code without attributes, the caption from the layout stays.
        // With attributes but no caption, getText gives null and the button text becomes empty.
        attrs?.let {
            context.obtainStyledAttributes(attrs, R.styleable.SavedSearchButtonContainerView, 0, 0).let {
                val caption = it.getText(R.styleable.SavedSearchButtonContainerView_button_caption)
                it.recycle()
                binding.button.text = caption
            }
        }

        // Runs whether or not attrs exist. Context.getColor requires API level 23 or higher.
        setBackgroundColor(context.getColor(R.color.saved_search_container_background))
    }

    fun setButtonClickListener(action: () -> Unit) {
        // Uses the platform setOnClickListener directly, not the debounced helper the sibling
        // views use.
        binding.button.setOnClickListener { action() }
    }

    fun setButtonText(text: String) {
        binding.button.text = text
    }
}
