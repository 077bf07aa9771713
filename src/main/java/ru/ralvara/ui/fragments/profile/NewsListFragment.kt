/*
 * Shows a paged list with two tabs, news and changes, drawing each item type through a delegate
 * adapter and turning user actions into events sent to NewsListViewModel. onViewCreated wires the
 * views once through setupViews and then collects the view model's state into renderState.
 * renderState either submits the items to the adapter or hides the list behind an error view. A
 * fresh start, pull-to-refresh and a retry on a near-empty list all go through emitTabSelection,
 * which re-sends the event for whichever tab the current state holds.
 */
package ru.ralvara.ui.fragments.profile

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.UiComponent
import app.feed.items.ErrorItem3
import app.feed.items.RetryItem
import app.feed.items.SpacerItem
import app.scroll.scrollEvents
import app.ui.delegates.createBlankItemDelegate as blankItemDelegate
import app.ui.delegates.createProgressListDelegate as emptyDelegate
import app.ui.delegates.createErrorItemDelegate as errorItemDelegate
import app.ui.delegates.createLabelItemDelegate as labelItemDelegate
import app.ui.delegates.NewsChangesDelegate.createNewsChangesDelegate as newsChangesDelegate
import app.ui.delegates.NewsDelegates.newsDelegate
import app.ui2.updateTintByScroll
import app.ui2.collectInLifecycle
import app.ui2.dpIntToPxFloat
import app.ui2.isFragmentNightMode
import app.ui2.navigate as navigateTo
import app.ui2.resolveThemeAttribute as resolveThemeColor
import ru.ralvara.R
import ru.ralvara.databinding.FragmentNewsListBinding
import ru.ralvara.kmp.domain.news.NewsItemDTO
import checkout.NewsListViewModel
import db.AdapterBuilder
import db.DelegateAdapter
import ui.base.BaseFragment
import ui.decor.DividerDecoration
import diff.ItemDiffCallback
import app.format.consumeFlow
import ui.news.NewsChangesItem as NewsChangesListItem
import ui.news.NewsListItem
import ui.news.ProgressListItem
import reactivecircus.flowbinding.android.widget.EditorActionEvent as TextEvent
import reactivecircus.flowbinding.android.widget.editorActionEvents
import reactivecircus.flowbinding.android.widget.textChanges
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import javax.inject.Inject

class NewsListFragment : BaseFragment(R.layout.fragment_news_list) {
	override val viewModel: NewsListViewModel by viewModels { vmFactory }
	/**
	 * Read by the viewModels factory lambda, so it must be injected in onInitialize before
	 * viewModel is first accessed.
	 */
	@Inject lateinit var vmFactory: ViewModelProvider.Factory
	private val binding: FragmentNewsListBinding by viewBinding(FragmentNewsListBinding::bind)
	/**
	 * Internal so LoadMoreTrigger can read its item count and last item; built on first access
	 * with no locking, so every access has to stay on one thread.
	 */
	internal val adapter: DelegateAdapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }
	private val loadMoreTrigger: LoadMoreTrigger by lazy(LazyThreadSafetyMode.NONE) { LoadMoreTrigger(this) }
	/**
	 * Reads the state's value at each call, so it always reflects the latest state rather than a
	 * snapshot.
	 */
	private val uiState: NewsListViewModel.State get() = viewModel.state.value
	override val bottomNavVisible = false

	private val onNewsClick: (NewsItemDTO) -> Unit = { openNewsDetail(it) }
	private val onSortChanged: (Int, Boolean) -> Unit = { position, asc -> dispatchItemToggled(position, asc) }
	private val onRetry: () -> Unit = { retry() }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The tab selection is dispatched only on a fresh start, not when the fragment is restored
		// from saved state.
		if (savedInstanceState == null) {
			emitTabSelection()
		}
	}

	private fun setupViews(): RecyclerView {
		return with(binding) {
			// The chips are checked here, before the chip group listener is attached below, so
			// this initial check does not run onChipChecked or dispatch an event.
			when (uiState.tab) {
				NewsListViewModel.Tab.NEWS -> {
					toolbar.searchIcon.visibility = View.GONE
					newsChip.isChecked = true
				}
				NewsListViewModel.Tab.CHANGES -> {
					toolbar.searchIcon.visibility = View.VISIBLE
					changesChip.isChecked = true
				}
			}
			refreshLayout.setOnRefreshListener { onRefresh(binding) }
			chipGroup.setOnCheckedChangeListener { _, checkedId -> onChipChecked(binding, checkedId) }
			toolbar.apply {
				title = getString(R.string.news)
				backAction = { navigateBack() }
				// Skips the initial value, ignores changes while the field is hidden, and waits
				// for 250 ms of quiet. It then passes only queries of three or more characters, or
				// an empty one: typing "ab" sends nothing, "abc" sends Search("abc").
				searchEditText.textChanges()
					.skipInitialValue()
					.filter { searchEditText.isVisible }
					.debounce(250)
					.filter { it.length >= 3 || it.isEmpty() }
					.onEach { viewModel.events.dispatch(NewsListViewModel.Event.Search(it.toString())) }
					.launchIn(viewLifecycleOwner.lifecycleScope)
				// Pressing the keyboard search action sends the current text at once, with no
				// debounce or length check.
				searchEditText.editorActionEvents(::isSearchActive)
					.onEach { viewModel.events.dispatch(NewsListViewModel.Event.Search(it.view.text.toString())) }
					.launchIn(viewLifecycleOwner.lifecycleScope)
				// Pull-to-refresh is turned off while search is open; renderState applies the same
				// rule when it sets isEnabled.
				searchVisibilityState
					.onEach { active -> refreshLayout.isEnabled = !active }
					.launchIn(viewLifecycleOwner.lifecycleScope)
				searchBackArrowCallback = { onSearchBackArrow() }
				setTextHint(getString(R.string.hint_search_by_title))
			}
			recyclerView.apply {
				adapter = this@NewsListFragment.adapter
				addOnScrollListener(loadMoreTrigger)
				addItemDecoration(DividerDecoration(requireContext()))
				scrollEvents().collectInLifecycle(viewLifecycleOwner) {
					// Assumes the list uses a LinearLayoutManager; the chip row gets one tint
					// while the first item is visible and another once it scrolls away.
					if ((layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0) {
						scrollView.backgroundTintList =
							ColorStateList.valueOf(requireContext().resolveThemeColor(R.attr.colorSurfaceContainer))
					} else {
						scrollView.backgroundTintList =
							ColorStateList.valueOf(requireContext().resolveThemeColor(R.attr.colorSurfaceDim))
					}
					updateTintByScroll(
						this,
						isFragmentNightMode,
						dividerView,
						toolbar,
						requireActivity()
					)
				}
			}
		}
	}

	private fun onChipChecked(binding: FragmentNewsListBinding, checkedId: Int) {
		val chip: View
		val event: NewsListViewModel.Event
		// The news chip collapses and hides search, and the changes chip shows the search icon;
		// any other id throws IllegalStateException.
		when (checkedId) {
			binding.newsChip.id -> {
				chip = binding.newsChip
				binding.toolbar.run {
					collapseSearch()
					hideSearchIcon()
				}
				event = NewsListViewModel.Event.SelectNews
			}
			binding.changesChip.id -> {
				chip = binding.changesChip
				binding.toolbar.showSearchIcon()
				event = NewsListViewModel.Event.SelectChanges
			}
			else -> {
				error("Unknown chip id")
			}
		}
		viewModel.events.dispatch(event)
		// Scroll the chip row so the checked chip is fully visible
		val scrollView = binding.scrollView
		// Example: with scrollX 0, width 300 and chip.right 350, the row scrolls right by 50 px
		// plus a 64 dp margin. A chip cut off on the left scrolls left by the same kind of amount.
		if (chip.right > scrollView.scrollX + scrollView.width) {
			scrollView.smoothScrollBy(
				chip.right - (scrollView.scrollX + scrollView.width) + 64.dpIntToPxFloat().toInt(), 0
			)
		} else if (chip.left < scrollView.scrollX) {
			scrollView.smoothScrollBy(
				chip.left - scrollView.scrollX - 64.dpIntToPxFloat().toInt(), 0
			)
		}
	}

	private fun navigateBack() {
		findNavController().navigateUp()
	}

	private fun isSearchActive(event: TextEvent) =
		event.actionId == EditorInfo.IME_ACTION_SEARCH

	/**
	 * Leaving search re-selects the changes tab, the only tab where the search icon is shown.
	 */
	private fun onSearchBackArrow() {
		viewModel.events.dispatch(NewsListViewModel.Event.SelectChanges)
	}

	private fun onRefresh(binding: FragmentNewsListBinding) {
		emitTabSelection()
		// The spinner is cleared at once instead of waiting for the reload to finish.
		binding.refreshLayout.isRefreshing = false
	}

	private fun createAdapter(): DelegateAdapter {
		// Each view type is paired with the delegate that binds it, and the adapter diffs lists
		// with ItemDiffCallback. A view type added to the list without an entry here has no
		// delegate in this adapter.
		val delegates = AdapterBuilder()
		delegates.add(
			NewsListItem.VIEW_TYPE,
			newsDelegate(onNewsClick)
		)
		delegates.add(
			NewsChangesListItem.VIEW_TYPE,
			newsChangesDelegate(onSortChanged)
		)
		delegates.add(
			ProgressListItem.VIEW_TYPE,
			emptyDelegate()
		)
		delegates.add(
			RetryItem.viewType,
			blankItemDelegate()
		)
		delegates.add(
			SpacerItem.viewType,
			labelItemDelegate()
		)
		delegates.add(
			ErrorItem3.VIEW_TYPE,
			errorItemDelegate(onRetry)
		)
		return DelegateAdapter(ItemDiffCallback, delegates)
	}

	private fun openNewsDetail(newsItem: NewsItemDTO) {
		navigateTo(NewsDirections.createNews(newsItem))
	}

	private fun retry() {
		// With more than one item, a later page failed after content loaded, so only the next page
		// is requested. A list holding only the error item reloads the whole tab instead.
		if (adapter.items.size > 1) {
			viewModel.events.dispatch(NewsListViewModel.Event.LoadMore)
		} else {
			emitTabSelection()
		}
	}

	private fun dispatchItemToggled(position: Int, isAscending: Boolean) {
		viewModel.events.dispatch(NewsListViewModel.Event.ToggleItem(position, isAscending))
	}

	private fun emitTabSelection() {
		// The when covers both Tab values, so it needs no else branch.
		viewModel.events.dispatch(
			when (uiState.tab) {
				NewsListViewModel.Tab.CHANGES -> NewsListViewModel.Event.SelectChanges
				NewsListViewModel.Tab.NEWS -> NewsListViewModel.Event.SelectNews
			}
		)
	}

	private fun renderState(state: NewsListViewModel.State) {
		binding.apply {
			// Refresh is allowed only while search is closed and there is no error.
			refreshLayout.isEnabled = toolbar.searchVisibilityState.value.not() && state.error == null
			// On error the items are not submitted; the adapter keeps its previous list behind the
			// hidden recycler view.
			if (state.error == null) {
				adapter.submitItems(state.items)
				errorView.isGone = true
				recyclerView.isVisible = true
			} else {
				errorView.isGone = false
				recyclerView.isVisible = false
				errorView.showError(state.error) { onRetry() }
			}
		}
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)
		// The views and adapter are set up before state collection starts, so the first state is
		// rendered into a wired list.
		setupViews()
		viewModel.state
			.consumeFlow(this)
			.collectInLifecycle(viewLifecycleOwner, ::renderState)
	}

	override fun onInitialize() {
		UiComponent.holder.component.injectNewsListFragment(this)
	}
}
