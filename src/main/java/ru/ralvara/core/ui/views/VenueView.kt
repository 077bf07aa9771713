/*
 * Shows a venue as a card with an HTML-formatted name and a rounded image loaded through Coil,
 * plus a pair of subscribe and unsubscribe buttons. The layout is inflated first, and the second
 * init block then uses the binding. It gives the primary card a selectable foreground and sizes
 * the secondary card from a feature flag, read once at construction. setEvent fills the name and
 * image. setFavorite switches which of the two buttons is visible. setFavoriteClickCallback wires
 * both buttons to one callback, so the caller must track favorite state itself.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import coil.load
import features.FeatureFlags
import app.format.htmlToSpanned
import by.kirich1409.viewbindingdelegate.EagerViewBindingProperty
import by.kirich1409.viewbindingdelegate.LazyViewBindingProperty
import app.viewbinding.ViewBindingDelegate
import app.res.ColorRes
import app.res.DrawableRes
import app.res.ResourceIdsPrimary
import ru.ralvara.core.domain.event.VenueDTO
import ru.ralvara.core.ui.databinding.ViewVenueBinding
import app.ui2.RoundedCornerTransform
import app.ui2.dpIntToPxFloat
import app.ui2.dpToPx
import app.ui2.resolveThemeAttribute as getThemedColor
import app.ui2.resolveThemeDrawable

class VenueView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    init {
        inflate(context, ResourceIdsPrimary.view_venue, this)
    }

    // The layout editor preview binds eagerly, at runtime the binding is created lazily
    private val bindingDelegate: ViewBindingDelegate<ViewVenueBinding> = when {
        isInEditMode -> EagerViewBindingProperty(ViewVenueBinding.bind(this))
        else -> LazyViewBindingProperty { viewGroup: ViewGroup -> ViewVenueBinding.bind(viewGroup) }
    }

    private val binding: ViewVenueBinding by bindingDelegate

    init {
        // This is the first binding access at runtime, so the lazy binding is created here, after
        // inflation.
        binding.primaryCard.foreground = context.resolveThemeDrawable(android.R.attr.selectableItemBackground)
        isClickable = true
        isFocusable = true

        // The flag is read only when the view is built, so later flag changes don't resize
        // existing views.
        val cardWidth =
            if (FeatureFlags.get().useWideImages) WIDE_WIDTH else NARROW_WIDTH
        binding.secondaryCard.layoutParams =
            FrameLayout.LayoutParams(cardWidth, FrameLayout.LayoutParams.MATCH_PARENT)
    }

    private fun setImage(venueUrl: String?) {
        val fallbackImage = getThemedColor(context, ColorRes.image_border_color)
        binding.eventImage.load(venueUrl) {
            // The corner radius is 4dp and the second value is 1dp, both in pixels, together with
            // the themed color.
            transformations(RoundedCornerTransform(4.dpIntToPxFloat(), 1.dpIntToPxFloat(), fallbackImage))
            placeholder(DrawableRes.image_placeholder)
            error(DrawableRes.image_placeholder)
        }
    }

    private fun setName(eventName: String) {
        binding.messageView.text = eventName.htmlToSpanned()
    }

    fun setEvent(venue: VenueDTO) {
        // A null name leaves the previous text in place, which matters when a view is reused.
        venue.name?.let { setName(it) }
        // The image is loaded even when the URL is null.
        setImage(venue.image)
    }

    fun setFavorite(isFavorite: Boolean) {
        // Exactly one of the two buttons is visible: unsubscribe when favorite, subscribe
        // otherwise.
        binding.subcribeButton.visibility = if (isFavorite) GONE else VISIBLE
        binding.unsubcribeButton.visibility = if (isFavorite) VISIBLE else GONE
    }

    fun setFavoriteClickCallback(favoriteCallback: () -> Unit) {
        // Both buttons call the same callback, which cannot tell which one was tapped.
        binding.subcribeButton.setOnClickListener { favoriteCallback() }
        binding.unsubcribeButton.setOnClickListener { favoriteCallback() }
    }

    companion object {
        // Image widths for the wide and the regular layout
        val WIDE_WIDTH = 118.dpToPx()
        /**
         * Both widths are in pixels and are computed once, when the companion object is first
         * used.
         */
        val NARROW_WIDTH = 92.dpToPx()
    }
}
