/*
 * Builds the adapter delegate for saved-search rows shown in a swipe-reveal layout. Holder
 * creation inflates the row binding and registers a render step. Each render binds swipe state by
 * the search's id, sets its name and routes taps on the title and the icon to the two callbacks
 * with the shown item's DTO.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.items.SavedSearchItem
import app.ui.binding3.SwipeItemBinding
import app.ui2.setDebouncedClickListener as setDebouncedClick
import com.chauthai.swipereveallayout.ViewBinderHelper
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewBindingViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegateViewBinding
import ru.ralvara.core.domain.SavedSearchDTO as SearchDto

object SearchDelegates {

    fun createSearchDelegate(
        itemClickCallback: (SearchDto) -> Unit,
        deleteClickCallback: (SearchDto) -> Unit,
        viewBinderHelper: ViewBinderHelper
    ): AdapterDelegate<List<Any>> {
        // The first lambda inflates the row binding, the second accepts any saved-search item, and
        // the provider supplies the inflater from the parent's context.
        return adapterDelegateViewBinding<SavedSearchItem, Any, SwipeItemBinding>(
            { layoutInflater, parent ->
                inflateSearchItem(layoutInflater, parent)
            },
            { item, _, _ ->
                item is SavedSearchItem
            },
            SearchInflaterProvider::createInflater
        ) {
            bindSearchItem(viewBinderHelper, itemClickCallback, deleteClickCallback, this)
        }
    }

    private fun inflateSearchItem(layoutInflater: LayoutInflater, parent: ViewGroup): SwipeItemBinding {
        return SwipeItemBinding.inflate(layoutInflater, parent, false)
    }

    private fun bindSearchItem(
        viewBinderHelper: ViewBinderHelper,
        itemClickCallback: (SearchDto) -> Unit,
        deleteClickCallback: (SearchDto) -> Unit,
        holder: AdapterDelegateViewBindingViewHolder<SavedSearchItem, SwipeItemBinding>,
    ) {
        holder.bind {
            renderSearchItem(holder, viewBinderHelper, itemClickCallback, deleteClickCallback, it)
        }
    }

    private fun renderSearchItem(
        holder: AdapterDelegateViewBindingViewHolder<SavedSearchItem, SwipeItemBinding>,
        viewBinderHelper: ViewBinderHelper,
        itemClickCallback: (SearchDto) -> Unit,
        deleteClickCallback: (SearchDto) -> Unit,
        payloads: List<*>
    ) {
        val binding = holder.binding

        // Keying the swipe state on the search id lets the helper restore the open or closed state
        // for that search rather than for whichever item the recycled view last held.
        viewBinderHelper.bind(binding.root, holder.item.dto.id.toString())
        binding.titleText.text = holder.item.dto.name

        // Listeners are set again on every render and read holder.item at click time, so they
        // report the item currently shown.
        binding.titleText.setDebouncedClick {
            onSearchNameClick(itemClickCallback, holder, it)
        }

        binding.iconView.setDebouncedClick {
            onDeleteClick(deleteClickCallback, holder, it)
        }
    }

    private fun onSearchNameClick(
        itemClickCallback: (SearchDto) -> Unit,
        holder: AdapterDelegateViewBindingViewHolder<SavedSearchItem, SwipeItemBinding>,
        view: View
    ) {
        // Passes the whole DTO of the item shown at click time, not just its id.
        itemClickCallback.invoke(holder.item.dto)
    }

    /**
     * Tapping the icon reports the shown item's DTO to the delete callback.
     */
    private fun onDeleteClick(
        deleteClickCallback: (SearchDto) -> Unit,
        holder: AdapterDelegateViewBindingViewHolder<SavedSearchItem, SwipeItemBinding>,
        view: View
    ) {
        deleteClickCallback.invoke(holder.item.dto)
    }
}
