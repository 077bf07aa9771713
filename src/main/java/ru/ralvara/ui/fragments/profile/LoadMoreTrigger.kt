package ru.ralvara.ui.fragments.profile

import app.feed.items.ErrorItem3
import app.feed.items.SpacerItem
import app.ui2.EndlessScrollListener
import checkout.NewsListViewModel

internal class LoadMoreTrigger(
	private val fragment: NewsListFragment
) : EndlessScrollListener() {
	// Requests the next page unless the list is short or already ends with an error or spacer item
	override fun onNearEnd() {
		fragment.apply {
			// Lists of fewer than 30 items never page. A trailing error or spacer item blocks
			// further requests.
			if (adapter.itemCount >= 30 && adapter.items.last() !is ErrorItem3 && adapter.items.last() !is SpacerItem) {
				viewModel.events.dispatch(NewsListViewModel.Event.LoadMore)
			}
		}
	}
}
