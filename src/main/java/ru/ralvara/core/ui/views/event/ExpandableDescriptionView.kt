/*
 * Shows an event description built from an optional technical text and a main text, both converted
 * from HTML, with an optional header above them. After the text is laid out, it decides whether to
 * show an expand button and a fade over the text. The button only calls the caller's callback and
 * does not change the text itself. Call populate after construction, since the layout is inflated
 * in init.
 */
package ru.ralvara.core.ui.views.event

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.SpannedString
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.ui2.EventStrings
import app.ui2.resolveThemeAttribute
import app.ui2.setDebouncedClickListener
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.ralvara.core.ui.databinding.ViewExpandableDescriptionBinding
import app.format.CommonUtils.htmlToSpanned

class ExpandableDescriptionView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * The binding reads the children that init inflates into this view, so it can only be used
     * after inflate has run.
     */
    private val binding: ViewExpandableDescriptionBinding by viewBinding(ViewExpandableDescriptionBinding::bind)

    init {
        // Attaches the layout's children directly to this ConstraintLayout, which is what the
        // binding then looks up.
        inflate(context, ypayment.com.ralvara.R.layout.view_expandable_description, this)
        setBackgroundColor(context.resolveThemeAttribute(ypayment.com.ralvara.R.attr.colorSurfaceBackground))
    }


    fun populate(
        descriptionText: String = "",
        techDescriptionText: String = "",
        headerText: String = "",
        organizer: Boolean = true,
        onExpand: () -> Unit
    ) {
        val builder = SpannableStringBuilder()

        // The technical text is trimmed and followed by a newline, so it sits on its own line
        // above the description; an empty technical text adds nothing.
        if (techDescriptionText.isNotEmpty()) {
            builder.append(htmlToSpanned(techDescriptionText).trim())
            builder.append("\n")
        }

        builder.append(htmlToSpanned(descriptionText))

        val result = SpannedString(builder)

        // A blank header leaves the subtitle text and content description exactly as they were
        // before this call.
        if (headerText.isNotBlank()) {
            binding.subtitle.text = headerText
            binding.subtitle.contentDescription = EventStrings.formatHeader(context,binding.subtitle.text.toString())
        }
        binding.title.text = result
        // Deferred with post because lineCount only reflects the new text after layout; read right
        // away it could still describe the old text or be zero.
        binding.title.post {
            updateExpandVisibility(binding, organizer)
        }
        binding.expandButton.setDebouncedClickListener { onExpand() }

    }

    // The expand button and the fade are shown for long texts and always for organizers.
    private fun updateExpandVisibility(
        binding: ViewExpandableDescriptionBinding,
        organizer: Boolean
    ) {
        // Example: a non-organizer text of 12 lines keeps the button, 9 lines hides it; with
        // organizer set, lineCount is ignored.
        val isHidden =
            binding.title.lineCount < 10 &&
                    !organizer
        binding.expandButton.isVisible = !isHidden
        binding.gradient.isVisible = !isHidden
    }
}
