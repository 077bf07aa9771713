/*
 * Builds the list delegate for news rows. It shows each entry's date and title and passes
 * throttled taps on the whole row to the caller's callback with the entry's DTO.
 */
package app.ui.delegates

import app.ui.binding3.Transaction
import app.ui2.setDebouncedClickListener as setThrottledClick
import app.viewbinding.bindView
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ru.ralvara.kmp.domain.news.NewsItemDTO
import ui.news.NewsListItem

object NewsDelegates {

    // NEWS DELEGATE
    fun newsDelegate(newsCallback: (NewsItemDTO) -> Unit) =
        adapterDelegate<NewsListItem, Any>(NewsListItem.VIEW_TYPE) {
            val binding = bindView(Transaction::class, itemView)
            // The listener reads item when the tap happens, so a recycled holder reports the news
            // entry that is bound at that moment.
            binding.root.setThrottledClick {
                newsCallback(item.dto)
            }

            bind {
                renderNews(binding)
            }
        }

    private fun AdapterDelegateViewHolder<NewsListItem>.renderNews(binding: Transaction) {
        val item = this.item
        binding.date.text = item.date
        binding.title.text = item.title
    }
}
