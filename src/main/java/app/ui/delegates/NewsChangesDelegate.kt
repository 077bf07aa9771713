/*
 * Builds a list adapter delegate that renders news-change entries: a title, an HTML body with
 * clickable links, an optional date range, and a type label with a tinted icon. The factory hands
 * a matcher, a binder and an inflater to DslListAdapterDelegate. The binder wires the view binding
 * once per holder and registers a bind block. A full bind (empty payload list) redraws every view,
 * while a non-empty payload only syncs the expanded state and animates the arrow. Clicks report
 * the holder position and the requested expansion state through the supplied callback, so the
 * item's state is changed elsewhere and arrives back through a rebind.
 */
package app.ui.delegates

import android.content.Context
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.annotation.LayoutRes
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import app.format.htmlToSpanned
import app.res.ColorRes
import app.res.DrawableRes
import app.res.ResourceIdsSecondary
import app.res.Styles
import app.ui.binding3.NewsChangesItemBinding
import app.ui2.resolveThemeAttribute
import app.viewbinding.bindView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import ui.adapter2.DslListAdapterDelegate
import ru.ralvara.kmp.domain.news.NewsChangesItemDTO.Type as ChangeType
import ui.news.NewsChangesItem as NewsChangesListItem
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.widget.TextViewCompat

object NewsChangesDelegate {

    /**
     * The matcher accepts any NewsChangesListItem whatever its position. expandCallback is
     * captured for each holder and later called with the adapter position and the requested new
     * expansion flag.
     */
    fun createNewsChangesDelegate(
        expandCallback: (Int, Boolean) -> Unit
    ): AdapterDelegate<List<Any>> = DslListAdapterDelegate<NewsChangesListItem, Any>(
        NewsChangesListItem.VIEW_TYPE,
        { item, _, _ -> item is NewsChangesListItem },
        { bindNewsChanges(expandCallback, this) },
        NewsChangesInflater
    )

    private fun bindNewsChanges(
        expandCallback: (Int, Boolean) -> Unit,
        holder: AdapterDelegateViewHolder<NewsChangesListItem>
    ) {
        // Runs once when the holder is created, not on every bind, so the binding and link
        // handling set up here are reused by every item the holder later shows.
        val binding = holder.itemView.bindView<NewsChangesItemBinding>()

        // Lets link spans in the body text, which is set on each bind, react to taps.
        binding.titleView.movementMethod = LinkMovementMethod.getInstance()
        holder.bind {
            renderNewsChanges(binding, holder, expandCallback, it)
        }
    }

    /**
     * it is the payload list of this bind. Empty means a full bind. Any non-empty payload,
     * whatever it holds, takes the light path, which assumes holder.item already carries the new
     * isExpanded value.
     */
    private fun renderNewsChanges(
        binding: NewsChangesItemBinding,
        holder: AdapterDelegateViewHolder<NewsChangesListItem>,
        expandCallback: (Int, Boolean) -> Unit,
        it: List<*>
    ) {
        if (it.isEmpty()) {
            binding.priceView.text = holder.item.title

            // The arrow and the row click exist only when there is body text to reveal. Rotation
            // is set without animation so a recycled view starts in the right pose: 180 degrees
            // when expanded, 0 when collapsed.
            if (holder.item.text.isNotBlank()) {
                with(binding.expand) {
                    visibility = View.VISIBLE
                    rotation =
                        if (holder.item.isExpanded) 180f else 0f
                }
                holder.itemView.setOnClickListener { onExpandClick(expandCallback, holder, it) }
            } else {
                binding.expand.visibility = View.GONE
                // Clearing the listener matters on recycling, otherwise a row without body text
                // would keep the previous item's expand click.
                holder.itemView.setOnClickListener(null)
            }

            // Both dates must be non-blank to show the range; for example, a set dateFrom with a
            // blank dateTo hides the line. `or` does not short-circuit, so both checks always run.
            if (holder.item.dateFrom.isBlank() or holder.item.dateTo.isBlank()) {
                binding.details.visibility = View.GONE
            } else {
                binding.details.visibility = View.VISIBLE
                binding.details.text = holder.context.getString(
                    ResourceIdsSecondary.news_change_dates,
                    holder.item.dateFrom,
                    holder.item.dateTo
                ).htmlToSpanned()
            }

            binding.titleView.text = holder.item.text.htmlToSpanned()
            // detailsContainer holds the expandable section, and its visibility follows isExpanded
            // just like the arrow rotation above.
            binding.detailsContainer.visibility = if (holder.item.isExpanded) View.VISIBLE else View.GONE

            bindChangeType(
                binding.type,
                binding.icon,
                holder.item.type,
                holder.context
            )
        } else {
            // Payload update: refresh only the expansion state
            binding.detailsContainer.visibility = if (holder.item.isExpanded) View.VISIBLE else View.GONE

            // Only on this path does the arrow animate, from its current angle to 0 or 180
            // degrees; the container visibility above switches at once.
            if (holder.item.isExpanded) {
                binding.expand.animate().rotation(180f).start()
            } else {
                binding.expand.animate().rotation(0f).start()
            }
        }
    }

    private fun onExpandClick(
        expandCallback: (Int, Boolean) -> Unit,
        holder: AdapterDelegateViewHolder<NewsChangesListItem>,
        view: View
    ) {
        // Requests the opposite of the current state, so a collapsed item yields (position, true).
        // holder.item is read at click time, so it is the item bound then. bindingAdapterPosition
        // is RecyclerView.NO_POSITION (-1) if the holder has already left the adapter.
        expandCallback(holder.bindingAdapterPosition, !holder.item.isExpanded)
    }

    /**
     * Maps each change type to a label, icon and tint. CHANGE_ACTION and MOVE_PLACE share the
     * place icon, and MOVE_DATE and MOVE_TIME share the date icon. CANCEL and CHANGE_ACTION use
     * the action color, while the three MOVE types use the move color. It is public and needs only
     * the two views, a type and a context.
     */
    fun bindChangeType(
        typeView: TextView,
        imageView: ImageView,
        type: ChangeType,
        context: Context
    ) {
        when (type) {
            // CANCEL is the only type that overrides the default text appearance.
            ChangeType.CANCEL -> applyTypeStyle(
                typeView,
                imageView,
                context,
                ResourceIdsSecondary.news_change_cancel,
                DrawableRes.ic_change_cancel,
                context.resolveThemeAttribute(ColorRes.colorChangeAction),
                Styles.TextAppearance_ChangeCancel
            )

            ChangeType.CHANGE_ACTION -> applyTypeStyle(
                typeView,
                imageView,
                context,
                ResourceIdsSecondary.news_change_action,
                DrawableRes.ic_change_place,
                context.resolveThemeAttribute(ColorRes.colorChangeAction)
            )

            ChangeType.MOVE_DATE -> applyTypeStyle(
                typeView,
                imageView,
                context,
                ResourceIdsSecondary.news_change_move_date,
                DrawableRes.ic_change_date,
                context.resolveThemeAttribute(ColorRes.colorChangeMove)
            )

            ChangeType.MOVE_PLACE -> applyTypeStyle(
                typeView,
                imageView,
                context,
                ResourceIdsSecondary.news_change_move_place,
                DrawableRes.ic_change_place,
                context.resolveThemeAttribute(ColorRes.colorChangeMove)
            )

            ChangeType.MOVE_TIME -> applyTypeStyle(
                typeView,
                imageView,
                context,
                ResourceIdsSecondary.news_change_move_time,
                DrawableRes.ic_change_date,
                context.resolveThemeAttribute(ColorRes.colorChangeMove)
            )
        }
    }

    /**
     * Order matters here: the text appearance is applied before setTextColor because an appearance
     * can carry its own color, and the later call makes the tint win. styleRes defaults to the
     * shared change-type appearance.
     */
    private fun applyTypeStyle(
        textView: TextView,
        imageView: ImageView,
        context: Context,
        @StringRes textRes: Int,
        iconRes: Int,
        @ColorInt tintColor: Int,
        @StyleRes styleRes: Int = Styles.TextAppearance_ChangeType,
    ) {
        textView.setText(textRes)
        TextViewCompat.setTextAppearance(textView, styleRes)
        textView.setTextColor(tintColor)

        // mutate gives this view its own drawable state, so the SRC_IN filter, which keeps the
        // icon's shape and paints it with tintColor, does not tint other users of the same
        // resource. If the drawable cannot be loaded, icon is null and the image view is cleared.
        val icon = AppCompatResources.getDrawable(context, iconRes)?.mutate()
        icon?.colorFilter = BlendModeColorFilterCompat.createBlendModeColorFilterCompat(tintColor, BlendModeCompat.SRC_IN)
        imageView.setImageDrawable(icon)
    }

    /**
     * Inflates the layout against the parent so it gets matching layout params, but does not
     * attach it, because the RecyclerView adds item views itself.
     */
    private object NewsChangesInflater : (ViewGroup, Int) -> View {
        override fun invoke(parent: ViewGroup, @LayoutRes layout: Int): View {
            return LayoutInflater.from(parent.context).inflate(layout, parent, false)
        }
    }

}
