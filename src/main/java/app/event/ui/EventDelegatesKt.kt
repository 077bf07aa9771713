/*
 * Renders a SelectionItem as a horizontal, snapping carousel of events with either a plain or a
 * styled header. createDelegate hands the callbacks to setupDelegate, which runs once per view
 * holder. It lazily builds a nested DelegateAdapter and a paging listener, then rebinds the
 * header, background and events on each bind. pendingPosition holds the id of the selection
 * currently bound, and binding, ScrollPositionSaver and scrollToSelectedEvent all read it.
 * ScrollPositionSaver stores the first visible event while the user scrolls, and
 * scrollToSelectedEvent restores it after a different selection's items are submitted. The two
 * extension functions return copies of a SelectionItem with updated favorite flags.
 */
package app.event.ui

import resources.AppStrings
import databinding.EventSelectionBinding
import diff.ItemDiffCallback
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.LinearSnapHelper
import app.format.CommonUtils
import app.ui2.PagingScrollListener
import app.ui2.dpToPx
import db.AdapterBuilder
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import db.DelegateAdapter
import ru.ralvara.core.domain.event.EventMappers
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.EventDTO
import ru.ralvara.core.domain.event.AdvertEventsWrapperDTO.SelectionDTO.AdvertEventDTO
import app.feed.items.EventItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import ui.adapter2.DslViewBindingListAdapterDelegate
import ui.base.DiffItem
import ui.decor.HorizontalSpacingDecoration
import kotlin.jvm.internal.Ref
import kotlin.Lazy as LazyValue
import app.event.ui.DependencyModules as TopEventStyle

/**
 * Every helper below uses this holder type, so the binding is always EventSelectionBinding.
 */
private typealias DelegateViewHolder<T> = AdapterDelegateViewBindingViewHolder<T, EventSelectionBinding>

/**
 * Creates delegate for SelectionItem
 */
internal fun createDelegate(
    onEventClick: (EventDTO) -> Unit,
    onAdvertClick: (AdvertEventDTO) -> Unit,
    onFavoriteClick: (EventDTO) -> Unit,
    onAllButtonClick: (SelectionItem) -> Unit,
    onLoadMore: (Int) -> Unit,
    onRetryClick: (Int) -> Unit,
    saveScrollState: (Int, ScrollPosition) -> Unit,
    getScrollState: (Int) -> ScrollPosition?,
): AdapterDelegate<List<Any>> {
    // The delegate claims any list element that is a SelectionItem. initializerBlock runs once per
    // created holder, so each holder owns its own adapter, listeners and scroll bookkeeping.
    return DslViewBindingListAdapterDelegate<SelectionItem, Any, EventSelectionBinding>(
        binding = { inflater, parent -> createViewBinding(inflater, parent) },
        on = { item, _, _ -> item is SelectionItem },
        initializerBlock = {
            setupDelegate(
                onEventClick = onEventClick,
                onAdvertClick = onAdvertClick,
                onFavoriteClick = onFavoriteClick,
                onRetryClick = onRetryClick,
                onLoadMore = onLoadMore,
                onAllButtonClick = onAllButtonClick,
                saveScrollState = saveScrollState,
                getScrollState = getScrollState,
                holder = this
            )
        },
        layoutInflater = InflaterFactory,
    )
}

/**
 * Creates view binding
 */
private fun createViewBinding(
    inflater: LayoutInflater,
    parent: ViewGroup
): EventSelectionBinding {
    return EventSelectionBinding.inflate(inflater, parent, false)
}

/**
 * Setups delegate with observers and callbacks
 */
private fun setupDelegate(
    onEventClick: (EventDTO) -> Unit,
    onAdvertClick: (AdvertEventDTO) -> Unit,
    onFavoriteClick: (EventDTO) -> Unit,
    onRetryClick: (Int) -> Unit,
    onLoadMore: (Int) -> Unit,
    onAllButtonClick: (SelectionItem) -> Unit,
    saveScrollState: (Int, ScrollPosition) -> Unit,
    getScrollState: (Int) -> ScrollPosition?,
    holder: DelegateViewHolder<SelectionItem>,
) {
    // This is Compose state, and the event composables read it through the lambda passed to
    // createAdapter, so changing it on bind recomposes the nested cards. It starts as PLAIN, so
    // the first styled bind also installs the gradient background.
    var titleStyle by mutableStateOf(TopEventStyle.PLAIN)

    // The lambda captures holder rather than an item, so retry clicks read whichever selection the
    // holder shows at click time.
    val adapter: LazyValue<DelegateAdapter> = CommonUtils.lazyNone { createAdapter(onEventClick, onAdvertClick, onFavoriteClick, { titleStyle }, onRetryClick, holder) }
    val loadMoreListener = CommonUtils.lazyNone {
        createLoadMoreListener(holder, onLoadMore)
    }
    // Holds the id of the selection last bound to this holder, or null after recycling. Bind
    // compares against it to detect a different selection, and the saver uses it as the key and
    // saves nothing while it is null.
    val pendingPosition = Ref.ObjectRef<Int?>()
    val snapHelper = LinearSnapHelper()

    holder.binding.plainTitle.setOnClickListener { onAllButtonClick(holder.item) }
    holder.binding.footerAllEvents.setOnClickListener { onAllButtonClick(holder.item) }

    holder.binding.selectionEventsList.apply {
        // Attaching installs the snap helper's fling listener. That works here because setup runs
        // once per RecyclerView.
        snapHelper.attachToRecyclerView(this)
        addItemDecoration(HorizontalSpacingDecoration)
        addOnScrollListener(getLoadMoreListener(loadMoreListener))
        addOnScrollListener(ScrollPositionSaver(pendingPosition, saveScrollState, adapter))
        // Reading the lazy value here creates the adapter at setup time, not on first bind.
        this.adapter = getAdapter(adapter)
    }

    holder.bind { _ ->
        val newIndex = pendingPosition.element != holder.item.id
        val showStyle = holder.item.style != TopEventStyle.PLAIN

        holder.binding.apply {
            plainTitle.isVisible = !showStyle
            styledTitle.isVisible = showStyle

            if (showStyle) {
                topChip.isVisible = holder.item.style == TopEventStyle.TOP
                exclusiveChip.isVisible = holder.item.style == TopEventStyle.EXCLUSIVE
                styledTitleText.setText(
                    when (holder.item.style) {
                        TopEventStyle.TOP -> AppStrings.topSelectionTitle
                        else -> AppStrings.exclusiveSelectionTitle
                    }
                )
            } else {
                plainTitleText.text = holder.item.name
            }

            // The background drawable is replaced only when the style actually changes, so
            // rebinding the same style keeps the existing drawable.
            if (titleStyle != holder.item.style) {
                titleStyle = holder.item.style
                root.background = if (showStyle) {
                    GradientBackgroundDrawable(holder.context, holder.item.style)
                } else null
            }
            root.updatePadding(bottom = if (showStyle) 16.dpToPx() else 0)
            footerAllEvents.isVisible = showStyle
        }
        // For a different selection, the old events are cleared first so they are not diffed into
        // the new list. The paging listener is reset so its counters start fresh for this
        // selection.
        if (newIndex) {
            pendingPosition.element = holder.item.id
            getAdapter(adapter).setItems(null)
            getLoadMoreListener(loadMoreListener).reset()
        }
        val selectionId = holder.item.id
        val currentSelection = holder.item.events

        // The callback runs after the list is applied. For the same selection, nothing scrolls and
        // the current position stays. For a new one, the saved position is restored, or the list
        // falls back to the first item.
        getAdapter(adapter).submitItems(currentSelection) {
            if (newIndex && !scrollToSelectedEvent(
                    getScrollState,
                    holder,
                    pendingPosition,
                    snapHelper,
                    selectionId,
                    currentSelection
                )
            ) {
                holder.binding.selectionEventsList.scrollToPosition(0)
            }
        }
    }

    // Clearing pendingPosition makes the next bind count as a new selection and stops the saver
    // from recording under the old id. stopScroll ends any fling still moving the list.
    holder.onViewRecycled {
        pendingPosition.element = null
        holder.binding.selectionEventsList.stopScroll()
    }
}

/**
 * Creates load more listener for pagination
 */
private fun createLoadMoreListener(
    holder: DelegateViewHolder<SelectionItem>,
    onLoadMore: (Int) -> Unit,
): PagingScrollListener {
    // This is read when the lazy listener is first created, and LoadMoreListener casts it, so it
    // must already be a LinearLayoutManager.
    val layoutManager = holder.binding.selectionEventsList.layoutManager

    return LoadMoreListener(
        loadMore = onLoadMore,
        holder = holder,
        layoutManager = layoutManager
    )
}

/**
 * Creates adapter for selection events
 */
private fun createAdapter(
    onEventClick: (EventDTO) -> Unit,
    onAdvertClick: (AdvertEventDTO) -> Unit,
    onFavoriteClick: (EventDTO) -> Unit,
    titleStyle: () -> TopEventStyle,
    onRetryClick: (Int) -> Unit,
    holder: DelegateViewHolder<SelectionItem>
): DelegateAdapter {
    val adapterBuilder = AdapterBuilder()
    // The delegates registered here are the event composable, the zero-data item and the loading
    // item. The favorite callback unwraps the clicked item to its eventDTO.
    adapterBuilder.addDelegate(
        eventCompose(
            titleStyle,
            onEventClick,
            onAdvertClick,
            { onFavoriteClick(it.eventDTO) }
        )
    )
    adapterBuilder.addDelegate(
        EventZeroDataItemDelegates.newEventZeroDataItemAdapterDelegate {
            // The id is read at click time, so retry targets the selection currently bound.
            onRetryClick(holder.item.id)
        }
    )
    adapterBuilder.addDelegate(eventLoadingAdapterDelegate())
    return DelegateAdapter(ItemDiffCallback, adapterBuilder)
}

/**
 * Restores the saved scroll position of the selection; returns false when there is none to restore
 */
private fun scrollToSelectedEvent(
    getScrollState: (Int) -> ScrollPosition?,
    holder: DelegateViewHolder<SelectionItem>,
    pendingPosition: Ref.ObjectRef<Int?>,
    snapHelper: LinearSnapHelper,
    position: Int,
    items: List<DiffItem>
): Boolean {
    // position is the selection id, not an adapter index. With a saved state of id 42 and offset
    // -30 over items [EventItem 7, EventItem 42], eventIndex is 1 and the list scrolls to index 1
    // shifted by -30 px.
    val selectedState = getScrollState(position) ?: return false
    val eventIndex = items.indexOfFirst {
        it is EventItem && it.event.id == selectedState.id
    }

    if (eventIndex < 0) return false

    val linearLayoutManager = holder.binding.selectionEventsList.layoutManager as LinearLayoutManager
    linearLayoutManager.scrollToPositionWithOffset(eventIndex, selectedState.offset)

    // After layout, this scrolls horizontally by the snap helper's remaining distance so the
    // restored item lands exactly on the snap point. The pendingPosition check makes a late layout
    // callback do nothing once the holder has been rebound or recycled.
    fun adjustSnapPosition() {
        pendingPosition.element?.takeIf { it == position }?.let {
            snapHelper.findSnapView(linearLayoutManager)?.let { snapView ->
                snapHelper.calculateDistanceToFinalSnap(linearLayoutManager, snapView)?.let { distances ->
                    holder.binding.selectionEventsList.scrollBy(distances[0], 0)
                }
            }
        }
    }

    with(holder.binding.selectionEventsList) {
        // If layout is already settled, the list snaps immediately. Otherwise it waits for the
        // next layout pass, and the listener removes itself so it fires only once.
        if (isLaidOut && !isLayoutRequested) {
            adjustSnapPosition()
        } else {
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View?,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v?.removeOnLayoutChangeListener(this)
                    adjustSnapPosition()
                }
            })
        }
    }
    // Returning true tells the caller not to fall back to scrolling to index 0.
    return true
}

/**
 * Sets the favorite flag of the event with the given id
 */
internal fun SelectionItem.withItemSelected(id: Int, isInFavorites: Boolean) : SelectionItem {
    // Only EventItems whose event id matches get the new flag, and every other element is kept
    // as-is. A new SelectionItem is returned even when nothing matches.
    fun updatedEvents() : List<DiffItem> {
        return events.map { item ->
            if (item is EventItem && item.event.id == id) {
                item.copy(isFavorite = isInFavorites)
            } else {
                item
            }
        }
    }

    return copy(
        events = updatedEvents()
    )
}

/**
 * @param isInFavorites - checks whether event is in favorites
 */
internal fun SelectionItem.withFavoriteState(isInFavorites: (Int, String, EventType) -> Boolean) : SelectionItem {
    // The predicate is called once per EventItem with its id, resolved slug and type. Its answer
    // replaces the item's favorite flag, and non-event items pass through unchanged.
    fun updatedEvents() : List<DiffItem> {
        return events.map { item ->
            if (item is EventItem) {
                val isFavorite = isInFavorites(
                    item.event.id,
                    EventMappers.resolveSlug(item.event),
                    item.event.type
                )
                item.copy(isFavorite = isFavorite)
            } else {
                item
            }
        }
    }

    return copy(
        events = updatedEvents()
    )
}

/**
 * The page and count arguments are ignored. Each trigger requests more for the selection id bound
 * at that moment.
 */
private fun LoadMoreListener(loadMore: (Int) -> Unit, holder: DelegateViewHolder<SelectionItem>, layoutManager: RecyclerView.LayoutManager?): PagingScrollListener {
    return object : PagingScrollListener(layoutManager as LinearLayoutManager) {

        override fun onLoadMore(page: Int, totalItemsCount: Int, view: RecyclerView?) {
            loadMore(holder.item.id)
        }
    }
}

/**
 * Builds the inflater from the parent's context, so the inflated views get the parent's theme.
 */
private object InflaterFactory : (ViewGroup) -> LayoutInflater {

    override fun invoke(parent: ViewGroup): LayoutInflater {
        return LayoutInflater.from(parent.context)
    }
}

/**
 * Forces the lazy listener, creating it on first call.
 */
private fun getLoadMoreListener(lazy: LazyValue<PagingScrollListener>) = lazy.value

/**
 * Forces the lazy adapter, creating it on first call.
 */
private fun getAdapter(lazy: LazyValue<DelegateAdapter>) = lazy.value

/**
 * Saves the scroll position of the first visible event
 */
private class ScrollPositionSaver(
    private val pendingPosition: Ref.ObjectRef<Int?>,
    private val saveScrollState: (Int, ScrollPosition) -> Unit,
    private val adapterLazy: LazyValue<DelegateAdapter>
) : RecyclerView.OnScrollListener() {
    /**
     * Runs on every scroll step, so the stored position always matches the latest visible event.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val currentIndex = pendingPosition.element ?: return

        (recyclerView.layoutManager as LinearLayoutManager).apply {
            val firstVisible = findFirstVisibleItemPosition()
            if (firstVisible != RecyclerView.NO_POSITION) {
                val items = getAdapter(adapterLazy).getItems().orEmpty()
                // The scan skips non-event rows such as loading or zero-data items. The indices
                // check guards against layout positions that run past the adapter's current list.
                val targetIndex = (firstVisible..findLastVisibleItemPosition()).firstOrNull { it in items.indices &&
                        items[it] is EventItem
                }

                targetIndex?.let { index ->
                    findViewByPosition(index)?.let { view ->
                        val orientationHelper = OrientationHelper.createHorizontalHelper(this)
                        // The offset is the view's decorated start minus the start padding. A card
                        // starting at -50 px with 16 px padding stores -66, which
                        // scrollToPositionWithOffset later reproduces.
                        val eventItem = items[index] as EventItem
                        saveScrollState(
                            currentIndex,
                            ScrollPosition(
                                id = eventItem.event.id,
                                offset = orientationHelper.getDecoratedStart(view) - orientationHelper.startAfterPadding
                            )
                        )
                    }
                }
            }
        }
    }
}
