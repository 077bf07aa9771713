package app.ui.delegates

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.feed.items.SavedSearchItem
import app.ui.binding3.SwipeItemBinding
import app.ui2.setDebouncedClickListener as setDebouncedClick
import com.chauthai.swipereveallayout.ViewBinderHelper

object SearchDelegates {

    /**
     * The shared viewBinderHelper keeps swipe state across binds; both callbacks receive the row's
     * dto.
     */
    fun createSearchDelegate(
        itemClickCallback: (SearchDto) -> Unit,
        deleteClickCallback: (SearchDto) -> Unit,
        viewBinderHelper: ViewBinderHelper
    ): db.c_2<List<Any>> {
        return eb.d_2<SavedSearchItem, Any, SwipeItemBinding>(
            { layoutInflater, parent ->
                inflateSearchItem(layoutInflater, parent)
            },
            { item, _, _ ->
                item is SavedSearchItem
            },
            {
                bindSearchItem(viewBinderHelper, itemClickCallback, deleteClickCallback, this)
            },
            SearchInflaterProvider::createInflater
        )
    }

    private fun inflateSearchItem(layoutInflater: LayoutInflater, parent: ViewGroup): SwipeItemBinding {
        return SwipeItemBinding.inflate(layoutInflater, parent, false)
    }

    private fun bindSearchItem(
        viewBinderHelper: ViewBinderHelper,
        itemClickCallback: (SearchDto) -> Unit,
        deleteClickCallback: (SearchDto) -> Unit,
        holder: eb.a_2<SavedSearchItem, SwipeItemBinding>,
    ) {
        holder.O {
            renderSearchItem(holder, viewBinderHelper, itemClickCallback, deleteClickCallback, it)
        }
    }

    private fun renderSearchItem(
        holder: eb.a_2<SavedSearchItem, SwipeItemBinding>,
        viewBinderHelper: ViewBinderHelper,
        itemClickCallback: (SearchDto) -> Unit,
        deleteClickCallback: (SearchDto) -> Unit,
        payloads: List<*>
    ) {
        val binding = holder.P()

        // Keying swipe state by dto id keeps a row open or closed with its item when the view is
        // recycled.
        viewBinderHelper.bind(binding.root, holder.R().dto.id.toString())
        binding.searchName.text = holder.R().dto.name

        // Listeners are set again on every render and read holder.R() at click time, so they
        // report the item currently shown.
        binding.searchName.setDebouncedClick {
            onSearchNameClick(itemClickCallback, holder, it)
        }

        binding.delete.setDebouncedClick {
            onDeleteClick(deleteClickCallback, holder, it)
        }
    }

    private fun onSearchNameClick(
        itemClickCallback: (SearchDto) -> Unit,
        holder: eb.a_2<SavedSearchItem, SwipeItemBinding>,
        view: View
    ) {
        itemClickCallback.invoke(holder.R().dto)
    }

    private fun onDeleteClick(
        deleteClickCallback: (SearchDto) -> Unit,
        holder: eb.a_2<SavedSearchItem, SwipeItemBinding>,
        view: View
    ) {
        deleteClickCallback.invoke(holder.R().dto)
    }
}
