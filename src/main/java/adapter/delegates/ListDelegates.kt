/*
 * Builds the adapter delegates for a RecyclerView list of mixed item types: subscribe buttons,
 * label and value links, expandable descriptions, a button row and an image card. Each public
 * factory registers a delegate for one item class and its layout. The private bind function runs
 * once per created view holder: it creates the view binding and captures per-view defaults. The
 * lambda given to holder.bind runs on every bind and reuse, so it must first undo anything an
 * earlier item left on a recycled view, then apply the current item. Click handlers read
 * holder.item only when clicked, so they report the item bound at that moment.
 */
package adapter.delegates

import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.res.ColorRes
import app.res.DrawableRes
import app.res.StringRes
import app.ui.binding3.ActionRowBinding
import app.ui.binding3.ButtonPairBinding
import app.ui.binding3.CardImageBinding
import app.ui.binding3.ExpandableDescriptionBinding
import app.ui.binding3.LabelValueBinding
import app.ui2.resolveThemeAttribute as resolveThemeColor
import app.viewbinding.bindView
import coil.load
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import items.ActionsItem
import items.ButtonItem
import items.DescriptionItem
import items.ImageItem
import items.Link
import items.LinkItem

object ListDelegates {
    fun subscribeDelegate(
        onSubscribe: () -> Unit
    ): AdapterDelegate<List<Any>> {
        return adapterDelegate<ActionsItem, Any>(ActionsItem.itemType.layoutRes) {
            bindSubscribe(onSubscribe, this)
        }
    }

    private fun bindSubscribe(
        onSubscribe: () -> Unit,
        holder: AdapterDelegateViewHolder<ActionsItem>
    ) {
        val itemView = holder.itemView
        // Created once per holder and reused by every later bind of that view.
        val binding = bindView(ButtonPairBinding::class, itemView)

        holder.bind { _ ->
            updateSubscribe(binding, holder, onSubscribe)
        }
    }

    private fun updateSubscribe(
        binding: ButtonPairBinding,
        holder: AdapterDelegateViewHolder<ActionsItem>,
        onSubscribe: () -> Unit
    ) {
        // Exactly one of the two buttons is visible, and which one follows isSubscribed.
        binding.subcribeButton.isVisible = !holder.item.isSubscribed

        binding.unsubcribeButton.isVisible = holder.item.isSubscribed

        binding.subcribeButton.setOnClickListener { onSubscribeClicked(onSubscribe) }

        // Both listeners end in the same onSubscribe callback, which takes no argument.
        binding.unsubcribeButton.setOnClickListener { onUnsubscribeClicked(onSubscribe) }
    }

    private fun onSubscribeClicked(onSubscribe: () -> Unit) {
        onSubscribe()
    }

    private fun onUnsubscribeClicked(onSubscribe: () -> Unit) {
        onSubscribe()
    }

    fun linkDelegate(
        onLink: (Link) -> Unit
    ): AdapterDelegate<List<Any>> {
        return adapterDelegate<LinkItem, Any>(LinkItem.itemType.layoutRes) {
            bindLink(onLink, this)
        }
    }

    private fun bindLink(
        onLink: (Link) -> Unit,
        holder: AdapterDelegateViewHolder<LinkItem>
    ) {
        val itemView = holder.itemView
        val binding = bindView(LabelValueBinding::class, itemView)
        // Captured before any bind, so it holds the layout's own colours and not the link colour a
        // later bind may set.
        val defaultLabelColors = binding.label.textColors

        holder.bind { _ ->
            binding.label.setTextColor(defaultLabelColors)
            binding.label.setOnClickListener(null)
            binding.label.isClickable = false
            updateLink(binding, holder, onLink)
        }
    }

    private fun updateLink(
        binding: LabelValueBinding,
        holder: AdapterDelegateViewHolder<LinkItem>,
        onLink: (Link) -> Unit
    ) {
        binding.value.text = holder.item.value

        val label = holder.item.label

        // A blank label hides the label view, while the value is still shown.
        if (label.isNotBlank()) {
            binding.label.isVisible = true

            binding.label.text = label

            val link = holder.item.link

            // Only a valid link gets the themed colour and a listener. An invalid link keeps the
            // plain defaults that were restored in the bind lambda.
            if (link.isValid) {
                binding.label.setTextColor(
                    holder.context.resolveThemeColor(ColorRes.linkTextColor)
                )

                binding.label.setOnClickListener { onLinkClicked(onLink, holder) }
            }
        } else {
            binding.label.isVisible = false
        }
    }

    private fun onLinkClicked(
        onLink: (Link) -> Unit,
        holder: AdapterDelegateViewHolder<LinkItem>
    ) {
        // The link is read from holder.item at click time, not when the listener was set.
        onLink(holder.item.link)
    }

    fun descriptionDelegate(
        onDescriptionToggle: (key: String, text: String) -> Unit
    ): AdapterDelegate<List<Any>> {
        return adapterDelegate<DescriptionItem, Any>(DescriptionItem.itemType.layoutRes) {
            bindDescription(onDescriptionToggle, this)
        }
    }

    private fun bindDescription(
        onDescriptionToggle: (key: String, text: String) -> Unit,
        holder: AdapterDelegateViewHolder<DescriptionItem>
    ) {
        val itemView = holder.itemView
        val binding = bindView(ExpandableDescriptionBinding::class, itemView)

        holder.bind { _ ->
            updateDescription(binding, holder, onDescriptionToggle)
        }
    }

    private fun updateDescription(
        binding: ExpandableDescriptionBinding,
        holder: AdapterDelegateViewHolder<DescriptionItem>,
        onDescriptionToggle: (key: String, text: String) -> Unit
    ) {
        // The toggle callback passes the item's key and its full text to onDescriptionToggle.
        binding.description.populate(
            description = holder.item.text,
            showLessText = holder.context.getString(StringRes.showLess),
            onToggle = { onDescriptionExpanded(onDescriptionToggle, holder) }
        )
    }

    private fun onDescriptionExpanded(
        onDescriptionToggle: (key: String, text: String) -> Unit,
        holder: AdapterDelegateViewHolder<DescriptionItem>
    ) {
        onDescriptionToggle(
            holder.item.key,
            holder.item.text
        )
    }

    fun buttonDelegate(
        onClick: () -> Unit
    ): AdapterDelegate<List<Any>> {
        return adapterDelegate<ButtonItem, Any>(ButtonItem.itemType.layoutRes) {
            bindButton(onClick, this)
        }
    }

    private fun bindButton(
        onClick: () -> Unit,
        holder: AdapterDelegateViewHolder<ButtonItem>
    ) {
        val itemView = holder.itemView
        val binding = bindView(ActionRowBinding::class, itemView)

        holder.bind { _ ->
            updateButton(binding, onClick)
        }
    }

    private fun updateButton(
        binding: ActionRowBinding,
        onClick: () -> Unit
    ) {
        // The listener ignores the bound item, so every ButtonItem calls the same onClick.
        binding.button.setOnClickListener { onButtonClicked(onClick) }
    }

    private fun onButtonClicked(onClick: () -> Unit) {
        onClick()
    }

    fun imageDelegate(): AdapterDelegate<List<Any>> {
        return adapterDelegate<ImageItem, Any>(ImageItem.itemType.layoutRes) {
            bindImage(this)
        }
    }

    private fun bindImage(
        holder: AdapterDelegateViewHolder<ImageItem>
    ) {
        val itemView = holder.itemView
        val binding = bindView(CardImageBinding::class, itemView)
        // Captured when the holder is created, before any bind can swap in the collapsed one-pixel
        // params, so the full size can be restored later.
        val expandedParams = holder.itemView.layoutParams

        // Clips the card and the loaded image to the view's outline.
        holder.itemView.clipToOutline = true

        holder.bind { _ ->
            if (holder.item.url.isNotEmpty() && expandedParams != null) {
                holder.itemView.layoutParams = expandedParams
            }
            updateImage(holder, binding)
        }
    }

    private fun updateImage(
        holder: AdapterDelegateViewHolder<ImageItem>,
        binding: CardImageBinding
    ) {
        if (holder.item.url.isEmpty()) {
            // Collapse the item when there is no image to show
            holder.itemView.isGone = true

            // The collapsed view gets MATCH_PARENT width and a height of 1 pixel. These params
            // stay on the view until a later item with a URL restores expandedParams.
            holder.itemView.layoutParams =
                ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1)
        } else {
            holder.itemView.isVisible = true

            // The same placeholder drawable is shown while the image loads and when the load
            // fails.
            binding.image.load(holder.item.url) {
                placeholder(DrawableRes.imagePlaceholder)
                error(DrawableRes.imagePlaceholder)
            }
        }
    }
}
