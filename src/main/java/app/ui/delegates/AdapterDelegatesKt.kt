/*
 * Factory functions that build adapter delegates with the AdapterDelegates DSL for a list whose
 * items are typed as Any, each matching one item class by its view type. Code in a delegate's
 * outer block runs once per created view holder, while code in bind runs every time a holder is
 * filled with an item. Delegates with empty blocks only show their layout and bind no data.
 */
package app.ui.delegates

import android.content.res.Configuration
import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import app.feed.items.EmptyStateItem
import app.feed.items.DividerItem2
import app.feed.items.ErrorItem
import app.feed.items.ErrorItem3
import app.feed.items.FooterItem
import app.feed.items.RetryItem
import app.feed.items.SectionHeaderItem
import app.feed.items.ShimmerItem
import app.feed.items.TextItem
import app.ticket.items.HeaderItem
import app.ticket.items.SpacerItem
import app.ui.binding3.ControlViewBinding
import app.ui.binding3.TitleTextBinding
import app.ui2.setDebouncedClickListener
import app.viewbinding.bindView
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.ralvara.core.ui.views.ErrorView
import ru.ralvara.core.ui.views.FullScreenErrorView
import ru.ralvara.core.ui.views.SelectionZeroDateView

fun createBlankItemDelegate() = adapterDelegate<RetryItem, Any>(RetryItem.viewType) { }

/**
 * The binding is inflated with attachToParent false, because the RecyclerView attaches the item
 * view itself.
 */
fun createTextItemDelegate() = adapterDelegateViewBinding<SectionHeaderItem, Any, TitleTextBinding>(
    { layoutInflater, parent ->
        TitleTextBinding.inflate(layoutInflater, parent, false)
    }
) {
    bind {
        with(binding.title) {
            text = item.title
        }
    }
}

fun createIconItemDelegate() = adapterDelegate<FooterItem, Any>(FooterItem.viewType) { }

fun createLabelItemDelegate() =
    adapterDelegate<app.feed.items.SpacerItem, Any>(app.feed.items.SpacerItem.viewType) { }

fun createZeroDateItemDelegate() = adapterDelegate<SpacerItem, Any>(SpacerItem.VIEW_TYPE) {
    // The cast runs once per holder and fails with ClassCastException if the layout root is not a
    // SelectionZeroDateView.
    val selectionZeroDateView = itemView as SelectionZeroDateView
    bind {
        // Called on every bind, so a recycled holder has its height reset again for each new item.
        selectionZeroDateView.resetHeightInLandscape()
    }
}

/**
 * Orientation is read only when the holder is created, so only holders created in landscape get
 * the wrap-content height.
 */
fun createOrientationItemDelegate() = adapterDelegate<ShimmerItem, Any>(ShimmerItem.VIEW_TYPE) {
    // In landscape the item wraps its content instead of keeping the layout's height
    if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        itemView.updateLayoutParams {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
}

fun createPlainItemDelegate() = adapterDelegate<HeaderItem, Any>(HeaderItem.VIEW_TYPE) { }

fun createPlainItemDelegateTwo() = adapterDelegate<DividerItem2, Any>(DividerItem2.VIEW_TYPE) { }

fun createClickableItemDelegate(callback: (Any?) -> Unit) =
    adapterDelegate<TextItem, Any>(TextItem.VIEW_TYPE) {
        val rootView = itemView
        // The binding is made once per holder and reused by every later bind.
        val controlBinding = bindView(ControlViewBinding::class, rootView)

        // The listener reads item at click time, so it reports the content of the item currently
        // bound, not the first one.
        itemView.setDebouncedClickListener {
            callback(item.content)
        }
        bind {
            with(controlBinding.controlView) {
                setText(item.text)
                setChecked(item.highlighted)
            }
        }
    }

fun createOrientationItemDelegateTwo() = adapterDelegate<EmptyStateItem, Any>(EmptyStateItem.viewTypeId) {
    // In landscape the item wraps its content instead of keeping the layout's height
    if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        itemView.updateLayoutParams {
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
}

fun createErrorItemDelegate(retryCallback: () -> Unit) =
    adapterDelegate<ErrorItem3, Any>(ErrorItem3.VIEW_TYPE) {
        // The retry callback is handed to the view again on each bind, together with that item's
        // throwable.
        val errorView = itemView as ErrorView
        bind {
            errorView.showThrowable(item.throwable, retryCallback)
        }
    }

fun createFullScreenErrorDelegate(retryCallback: () -> Unit) =
    adapterDelegate<ErrorItem, Any>(ErrorItem.viewType) {
        val errorView = itemView as FullScreenErrorView
        bind {
            errorView.showError(item.throwable, retryCallback)
        }
    }
