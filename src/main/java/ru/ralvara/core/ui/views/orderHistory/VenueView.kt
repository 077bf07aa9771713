/*
 * Shows a venue's name and its address, hiding the address line when the address string is empty.
 * When the venue has a positive id and a click callback is supplied, it tints the image and colors
 * the title with the theme's link color. It then calls the callback with the venue id when the
 * title is tapped. Binding follows the same pattern as the order card: eager in the layout editor,
 * lazy at runtime.
 */
package ru.ralvara.core.ui.views.orderHistory

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.viewbinding.EagerViewBinding
import app.viewbinding.ViewBindingLazy
import databinding.ViewPlaceBinding
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.res.ColorRes
import app.res.ResourceIdsPrimary
import ru.ralvara.kmp.domain.venue.VenueDTO

class VenueView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    init {
        // Inflation must come before the binding property, because the editor branch binds the
        // child views immediately.
        inflate(context, ResourceIdsPrimary.view_place, this)
    }

    // Eager binding in the layout editor, lazy binding at runtime
    private val binding: ViewPlaceBinding by if (isInEditMode) {
        EagerViewBinding(ViewPlaceBinding.bind(this))
    } else {
        ViewBindingLazy(VenueBinder())
    }

    fun setVenue(venue: VenueDTO, venueClickCallback: ((venueId: Int) -> Unit)?) {
        binding.run {
            title.text = venue.name

            details.isVisible = venue.address.addressString.isNotEmpty()
            if (venue.address.addressString.isNotEmpty())
                details.text = venue.address.addressString

            // A null id is treated as zero, so it gets no click handling.
            val venueId = venue.id ?: 0

            // For example, an id of 5 with a callback gives link styling and a click handler. An
            // id of 0, a negative id, or a missing callback leaves the title as plain text.
            if (venueId > 0 && venueClickCallback != null) {
                image.imageTintList = ColorStateList.valueOf(context.resolveThemeColor(ColorRes.linkColor))
                title.setTextColor(context.resolveThemeColor(ColorRes.linkColor))
                title.setOnClickListener {
                    // The non-null assertion holds here because venueId can only be above 0 when
                    // venue.id is not null.
                    venueClickCallback(venue.id!!)
                }
            }
        }
    }

    private class VenueBinder :
        (ViewGroup) -> ViewPlaceBinding {
        /**
         * Binds the inflated place layout when the lazy binding is first used.
         */
        override fun invoke(view: ViewGroup): ViewPlaceBinding {
            return ViewPlaceBinding.bind(view)
        }
    }
}
