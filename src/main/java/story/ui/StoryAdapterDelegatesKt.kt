/*
 * Builds the RecyclerView delegate for story slides. createStoryAdapterDelegate matches StoryItem
 * entries and uses ItemViewInflater. setupStoryHolder wires the binding and a click listener once
 * per holder, then registers updateStoryState through bind, which loads the image, picks the
 * border, and sets the title and content description. The click handler reads the holder's current
 * item at click time, so it always reports the story now shown.
 */
package story.ui

import coil.request.ImageRequest
import app.res.DrawableRes
import app.ui.binding3.ImageTitleBinding
import app.feed.items.StoryItem
import db.AdapterDelegate
import ui.adapter2.DelegateViewHolder2 as DelegateViewHolder
import ui.adapter2.LayoutAdapterDelegate
import android.view.View
import app.ui2.EventDescriptionFormatter
import app.viewbinding.viewBinding
import coil.Coil as ImageLoaders

/**
 * Делегат адаптера для отображения слайдов историй.
 *
 * @param callback Обработчик нажатия на слайд.
 * @return [AdapterDelegate] для [StoryItem].
 */
internal fun createStoryAdapterDelegate(
    callback: (View, String, Int) -> Unit,
): AdapterDelegate {
    return LayoutAdapterDelegate(
        layoutRes = StoryItem.VIEW_TYPE,
        matcher = { item: Any?, _: List<Any?>, _: Int -> item is StoryItem },
        initializer = { it.setupStoryHolder(callback) },
        inflater = ItemViewInflater.INSTANCE,
    )
}

/**
 * Настраивает холдер слайда историй.
 *
 * @param callback Обработчик нажатия на слайд.
 */
private fun DelegateViewHolder.setupStoryHolder(callback: (View, String, Int) -> Unit) {
    val binding = viewBinding(ImageTitleBinding::class, itemView)
    // Clips the slide's content to the root view's outline.
    binding.root.clipToOutline = true
    binding.root.setOnClickListener { onStoryItemClick(callback, it) }

    bind { updateStoryState(binding) }
}

/**
 * Обрабатывает нажатие на элемент истории.
 *
 * @param callback Обработчик нажатия.
 * @param view Нажатая вью.
 */
private fun DelegateViewHolder.onStoryItemClick(callback: (View, String, Int) -> Unit, view: View) {
    val storyItem = item as StoryItem
    // The URL also serves as the transition name set in updateStoryState, so the receiver gets the
    // view, a key matching its transition name, and the layout position.
    callback(itemView, storyItem.mainPageUrl, layoutPosition)
}

/**
 * Обновляет состояние элемента истории.
 *
 * @param binding Биндинг элемента.
 */
private fun DelegateViewHolder.updateStoryState(binding: ImageTitleBinding) {
    val storyItem = item as StoryItem
    // A transition name is set per item, so each bound slide gets the key for its story's URL.
    binding.root.transitionName = storyItem.mainPageUrl

    val imageView = binding.image
    val imageLoader = ImageLoaders.imageLoader(imageView.context)
    val request = ImageRequest.Builder(imageView.context)
        .data(storyItem.mainPageUrl)
        .target(imageView)
    // The same drawable is shown while loading and when the load fails.
    val placeholderRes = DrawableRes.storyPlaceholder
    request.placeholder(placeholderRes)
    request.error(placeholderRes)
    imageLoader.enqueue(request.build())

    // An empty items list counts as viewed, because all returns true on no elements, and featured
    // stories always get the viewed border.
    val viewed = storyItem.items.all { it.viewed } || storyItem.featured
    binding.divider.setBackgroundResource(
        if (viewed) DrawableRes.storyBorderViewed else DrawableRes.storyBorderNew,
    )

    binding.title.text = storyItem.title

    // The content description is built from the same title shown on screen.
    binding.root.contentDescription = EventDescriptionFormatter
        .formatSelectionTitle(context, storyItem.title)
}
