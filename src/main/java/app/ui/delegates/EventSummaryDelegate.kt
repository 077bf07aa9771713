package app.ui.delegates

// createEventDelegate, moved out of FilterChipsDelegates.kt unchanged: nothing calls it, and the
// item members (number, isSlot, parentEventId, title, imageUrl, dates) and ItemEventDelegateBinding
// it reads exist nowhere in the tree, so this file stays out of the build.
import androidx.core.view.isVisible
import app.feed.items.EventSummaryItem
import app.ui2.RoundedCornerTransform
import app.ui2.dpIntToPxFloat as dpToPxFloat
import app.ui2.resolveThemeAttribute as getColorFromAttr
import app.ui2.setDebouncedClickListener as onDebouncedClick
import app.viewbinding.bindView as bindingOf
import binding.ItemEventDelegateBinding
import coil.load
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import extensions.formatEventDateLabel
import extensions.formatWeekdayUpper
import extensions.isSingleDayEvent
import format.toDisplayText
import res.R
import views.setPrice

fun createEventDelegate(onItemClick: (number: String?, isSlot: Boolean?, parentEventId: Int?) -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegate<EventSummaryItem, Any>(EventSummaryItem.VIEW_TYPE) {
        val binding = bindingOf(ItemEventDelegateBinding::class, itemView)
        // click
        itemView.onDebouncedClick {
            // item is read when the click happens, so a recycled holder reports the item bound at
            // that moment.
            onItemClick(item.number, item.isSlot, item.parentEventId)
        }

        // render item data
        bind { _ ->
            binding.eventName.text = item.title.toDisplayText()
            binding.eventRating.setPrice(item.rating)
            binding.eventImage.load(item.imageUrl) {
                transformations(
                    RoundedCornerTransform(4.dpToPxFloat(), 1.dpToPxFloat(), context.getColorFromAttr(R.attr.onSurface)),
                )
                // The same drawable is used while loading and when loading fails.
                val fallbackImage = R.drawable.event_placeholder
                placeholder(fallbackImage)
                error(fallbackImage)
            }

            val dates = item.dates
            if (dates != null) {
                binding.eventDate.isVisible = true
                binding.eventDate.text = dates.formatEventDateLabel(context)
                // The weekday row appears only for single-day events. Otherwise it is hidden so a
                // recycled holder does not show a stale time.
                if (dates.isSingleDayEvent()) {
                    binding.eventTime.isVisible = true
                    binding.eventTime.text = dates.formatWeekdayUpper()
                } else {
                    binding.eventTime.isVisible = false
                }
            } else {
                // Both rows are hidden when there are no dates, clearing values left from a
                // previous item.
                binding.eventDate.isVisible = false
                binding.eventTime.isVisible = false
            }
        }
    }
