/*
 * Runs a search screen: text typed in the search field is debounced and turned into wishes sent to
 * the view model's stateChannel, and each state from its stateFlow replaces the list shown by a
 * delegate-based recycler adapter. An empty query clears the list, a one- or two-character query
 * shows a single short-query item, and anything longer asks the view model to search. Tapping an
 * event item, tapping the short-query item or pressing the keyboard's search action leaves the
 * screen. The injected fields must be filled in onInitialize before viewModel is first read,
 * because its factory comes from vmFactory.
 */
package ru.ralvara.ui.fragments.search

import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import ui.base.BaseFragment
import db.DelegatesManager
import db.DelegateAdapter as DelegationAdapter
import ui.decor.DividerDecoration2 as CenterOffsetDecoration
import delegates.searchEventDelegate
import delegates.shortQueryDelegate
import dependencies.FragmentDependency
import app.di.UiComponent
import diff.ItemDiffCallback
import app.ui2.collectInLifecycle
import app.ui2.hideKeyboard
import app.ui2.navigate
import app.ui2.setDebouncedClickListener as setThrottledClickListener
import app.ui2.showKeyboard
import app.ui2.resolveThemeAttribute as themeDividerDrawable
import features.FeatureFlags
import app.feed.items.EventSummaryItem as SearchEventItem
import app.feed.items.ErrorItem2 as ShortQueryItem
import javax.inject.Inject
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import app.ralvara.settings.SessionStorage as KmpPrefs
import app.scroll.scrollEvents
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.databinding.FragmentSearchBinding
import checkout.SearchSuggestionsViewModel as SearchViewModel
import app.format.consumeFlow as bindTo
import app.format.CommonUtils.htmlToSpanned as toSpanned
import by.kirich1409.viewbindingdelegate.viewBinding
import reactivecircus.flowbinding.android.widget.EditorActionEvent
import reactivecircus.flowbinding.android.widget.editorActionEvents as editorActions
import reactivecircus.flowbinding.android.widget.textChanges

class SearchFragment : BaseFragment(2131558559) {

    /**
     * The factory lambda reads the lateinit vmFactory, so reading viewModel before injection
     * throws.
     */
    override val viewModel: SearchViewModel by viewModels { vmFactory }

    @Inject
    lateinit var fragmentDependency: FragmentDependency

    @Inject
    lateinit var kmpPrefs: KmpPrefs

    private val binding: FragmentSearchBinding by viewBinding { fragment: Fragment ->
        FragmentSearchBinding.bind(fragment.requireView())
    }

    /**
     * This is built once, on first access, and then reused for the fragment's lifetime. The
     * short-query row calls showResult and event rows call onItemClick, so both rows lead to
     * navigation.
     */
    private val searchAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val delegatesManager = DelegatesManager()
        delegatesManager.addDelegate(ShortQueryItem.VIEW_TYPE, shortQueryDelegate(::showResult))
        delegatesManager.addDelegate(SearchEventItem.VIEW_TYPE, searchEventDelegate(::onItemClick))
        DelegationAdapter(ItemDiffCallback, delegatesManager)
    }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    override fun onInitialize() {
        // This fills the three @Inject fields; viewModel, kmpPrefs and fragmentDependency are not
        // usable until it has run.
        UiComponent.holder.component.injectSearchFragment(this)
    }

    override val bottomNavVisible: Boolean
        get() = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupViews()
        observeSearchState()
    }

    private fun observeSearchState() {
        viewModel.stateFlow
            .bindTo(this)
            .collectInLifecycle(viewLifecycleOwner) { state ->
                renderState(state)
            }
    }

    private fun renderState(state: SearchViewModel.State) {
        // Each emitted state replaces the whole adapter list, so the last state emitted wins.
        searchAdapter.items = state.items
    }

    private fun setupViews() = with(binding) {
        // When the keyboard is open, the first press only hides it and a second press navigates
        // up.
        backArrow.setThrottledClickListener {
            val insets = ViewCompat.getRootWindowInsets(root)
            if (insets?.isVisible(WindowInsetsCompat.Type.ime()) == true) {
                hideKeyboard(requireActivity(), root)
            } else {
                findNavController().navigateUp()
            }
        }

        // skipInitialValue stops the field's starting text from being sent on view creation. The
        // clear button's visibility is set before the debounce, so it reacts to every keystroke.
        // Only the search wishes wait for a 500 ms pause, so typing "con" and then "cone" within
        // that window sends only "cone".
        searchField.textChanges()
            .skipInitialValue()
            .onEach { query -> clearSearchQuery.isVisible = query.isNotEmpty() }
            .debounce(500L)
            .onEach { query ->
                when {
                    query.isEmpty() -> {
                        viewModel.stateChannel.trySend(SearchViewModel.SearchWish.LoadedItemsWish(emptyList()))
                    }
                    // For example, "ab" shows the short-query item, while "abc" falls through to a
                    // real search.
                    query.length in 1..2 -> {
                        viewModel.stateChannel.trySend(
                            SearchViewModel.SearchWish.LoadedItemsWish(listOf(ShortQueryItem()))
                        )
                    }
                    else -> {
                        viewModel.stateChannel.trySend(
                            SearchViewModel.SearchWish.SearchQueryWish(query.toString())
                        )
                    }
                }
            }.launchIn(viewLifecycleOwner.lifecycleScope)


        // The handler's Boolean tells the field whether the action was consumed.
        searchField.editorActions { event ->
            onSearchEditorAction(this@with, this@SearchFragment, event)
        }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        val lastCityLocalized = kmpPrefs.selectedCity()?.name
        searchField.hint = toSpanned(getString(2132018331, lastCityLocalized))
        clearSearchQuery.setThrottledClickListener {
            // Setting the text to empty also emits through textChanges and sends an empty list
            // after the debounce; the explicit send below clears the list at once.
            searchField.setText("")
            viewModel.stateChannel.trySend(SearchViewModel.SearchWish.LoadedItemsWish(emptyList()))
            requireActivity().showKeyboard(binding.searchField)
        }

        with(searchRecycler) {
            adapter = searchAdapter
            addItemDecoration(CenterOffsetDecoration(requireContext()))
            scrollEvents().collectInLifecycle(viewLifecycleOwner) {
                // The divider shows only after the list is scrolled past its first row, so it is
                // hidden while position 0 is the first visible item.
                divider.isVisible = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0
            }
        }
        setStatusBarColor(themeDividerDrawable(requireContext(), 2130968976))

        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            // открываем клавиатуру, пока список результатов пуст
            binding.searchField.postDelayed({
                // isAdded guards the posted callback in case the fragment is detached during the
                // 100 ms delay.
                if (isAdded && searchAdapter.items.isEmpty()) {
                    requireActivity().showKeyboard(binding.searchField)
                }
            }, 100)
        }
    }


    private fun onSearchEditorAction(
        binding: FragmentSearchBinding,
        currentFragment: SearchFragment,
        event: EditorActionEvent
    ): Boolean {
        // Only the search action with non-empty text navigates and returns true; any other case
        // returns false so the field handles the action normally. A one- or two-character query
        // still reaches the results screen this way.
        return if (event.actionId == EditorInfo.IME_ACTION_SEARCH) {
            if (binding.searchField.text.isNotEmpty()) {
                currentFragment.navigate(
                    SearchFragmentDirections.actionSearchToResults(
                        binding.searchField.text.toString()
                    )
                )
                true
            } else false
        } else false
    }


    private fun onItemClick(eventId: Int, slug: String, type: EventType) {
        val activity = requireActivity()
        val currentFragment = this@SearchFragment
        // The keyboard is hidden before navigating so it does not stay open over the next screen.
        hideKeyboard(
            activity,
            binding.root
        )
        // The feature flag chooses between two event destinations, and both get the same slug,
        // source string, id and type.
        currentFragment.navigate(
            if (FeatureFlags.get().isNewEventPageEnabled) {
                SearchFragmentDirections.actionSearchToEventV2(slug, "search_results", eventId, type)
            } else {
                SearchFragmentDirections.actionSearchToEvent(slug, "search_results", eventId, type)
            }
        )
    }


    /**
     * This opens the results screen with whatever text is currently in the field, so the search is
     * not limited to the typed prefix.
     */
    private fun showResult() {
        navigate(
            SearchFragmentDirections.actionSearchToResults(
                binding.searchField.text.toString()
            )
        )
    }
}
