/*
 * Runs the filter editing screen: a Compose screen backed by FilterViewModel, which is seeded from
 * the navigation arguments only on first creation. Category, date and venue pickers are opened
 * through FiltersDestinations with a request key passed as "from". Their answers come back as
 * fragment results under those same strings, and each is turned into a wish sent to the view
 * model. Applying the filter publishes the current state under the caller's result key, then
 * either opens search results or pops back. View model side effects are collected for the view's
 * lifecycle and shown as an error dialog.
 */
package ru.ralvara.ui.v2.fragments

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.analytics4.ScreenOpenEvents
import app.di.UiComponent
import app.filter.FiltersComposeFragmentArgs
import app.format.lazyNone
import app.format.getParcelableCompat
import app.format.consumeFlow
import app.di.CartStoreFactoryHolder
import app.ui.dialog.CommonErrorDialog
import app.ui.filters.FiltersScreen
import app.ui2.NavigationHelper
import app.ui2.collectInLifecycle
import javax.inject.Inject
import ru.ralvara.R
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.search.VenueFilterDTO
import ru.ralvara.ui.fragments.search.SearchDestinations
import search.filter.FilterViewModel
import selection.toItem
import ui.base.sendState
import ui.compose.base.BaseComposeFragment

open class FiltersComposeFragment : BaseComposeFragment() {

    @Inject lateinit var viewModelProvider: CartStoreFactoryHolder<FilterViewModel>

    @Inject lateinit var analytics: Analytics

    /**
     * The factory ignores modelClass and returns whatever the injected holder supplies, so the
     * unchecked cast holds only because FilterViewModel is requested. ViewModelProvider calls the
     * factory only when this fragment's store has no instance yet, so the same view model survives
     * recreation. This must not be read before onBeforeAttach injects the lateinit holder.
     */
    val viewModel: FilterViewModel by lazyNone {
        ViewModelProvider(
            this,
            object : ViewModelProvider.NewInstanceFactory() {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    viewModelProvider.get() as T
            }
        )[FilterViewModel::class.java]
    }

    private val args: FiltersComposeFragmentArgs by navArgs()

    /**
     * Runs from onViewCreated, so it repeats for every new view; registering again under a key
     * replaces the earlier listener for that key.
     */
    private fun registerResultListeners() {
        setFragmentResultListener("select_categories_result_key", ::onCategoriesResult)
        setFragmentResultListener("select_venue_result_key", ::onVenueResult)
        setFragmentResultListener("date_result_key", ::onDateResult)
    }

    /**
     * A missing category and a category with id -1 both produce an empty list. For example, id 5
     * produces one item and id -1 produces no items.
     */
    private fun onCategoriesResult(requestKey: String, result: Bundle) {
        val selectedCategory = result.getParcelableCompat(SELECTED_CATEGORY_KEY, SelectedCategory::class.java)
        // An id of -1 clears the category selection
        val category = if (selectedCategory != null && selectedCategory.id == -1) {
            emptyList()
        } else {
            listOfNotNull(selectedCategory?.toItem(requireContext(), true))
        }
        viewModel.sendState(FilterViewModel.Wish.SelectCategories(category, false))
    }

    /**
     * A result without a venue produces an empty list, which clears the venue selection.
     */
    private fun onVenueResult(requestKey: String, result: Bundle) {
        val venue =
            result.getParcelableCompat("venues_result_key", VenueFilterDTO::class.java)
        viewModel.sendState(
            FilterViewModel.Wish.SelectVenues(listOfNotNull(venue?.toItem(true)))
        )
    }

    /**
     * The dates may be null, and null is passed to SetDates unchanged.
     */
    private fun onDateResult(requestKey: String, result: Bundle) {
        val filterDatesDTO = result.getParcelableCompat("date", FilterDatesDTO::class.java)
        viewModel.sendState(
            FilterViewModel.Wish.SetDates(dates = filterDatesDTO)
        )
    }

    /**
     * Entry from the main page or from search results logs the regular filters event; any other
     * entry logs the discount filters event.
     */
    private fun trackScreenState() {
        if (args.fromMainPage || args.fromSearchResult) {
            analytics.track(ScreenOpenEvents.openFilters())
        } else {
            analytics.track(ScreenOpenEvents.openDiscountFilters())
        }
    }

    /**
     * Copies the current filter state into a FilterDTO and drops a category whose id is -1, so
     * that sentinel never reaches the caller. The first selected category, or null if there is
     * none, is sent alongside under SELECTED_PARENT_CATEGORY.
     */
    private fun publishFilterResult() {
        with(viewModel.stateFlow.value.filter) {
            FilterDTO(
                price = price,
                date = date,
                hasDiscount = hasDiscount,
                isPushkin = isPushkin,
                category = category?.takeIf { it.id != -1 },
                venue = venue,
                discountEnabled = discountEnabled
            )
        }.let { filterDTO ->
            setFragmentResult(
                args.resultKey,
                bundleOf(
                    "set_result_filter" to filterDTO,
                    SELECTED_PARENT_CATEGORY to viewModel.selectedCategories.firstOrNull()
                )
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the retained view model already holds the user's edits, so re-sending the
        // arguments would overwrite them and log the screen-open event twice. The filter is
        // applied before the selection.
        if (savedInstanceState == null) {
            trackScreenState()
            viewModel.sendState(FilterViewModel.Wish.ApplyFilter(filter = args.filter))
            viewModel.sendState(FilterViewModel.Wish.SetSelection(selection = args.selectionId))
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        registerResultListeners()
        // Collecting only while the view lifecycle is active keeps dialogs from being shown when
        // there is no view.
        viewModel.eventFlow.consumeFlow(this).collectInLifecycle(
            viewLifecycleOwner, ::handleSideEffect
        )
    }

    @Composable
    override fun ScreenContent() {
        FiltersScreen(
            viewModel = viewModel,
            emitNavAction = ::onNavAction
        )
    }

    override fun onBeforeAttach() {
        UiComponent.holder.component.injectFiltersComposeFragment(this)
    }

    /**
     * NoOp is the only side effect, and it shows a generic error dialog tagged with the dialog's
     * class name.
     */
    private fun handleSideEffect(event: FilterViewModel.SideEffect) {
        when (event) {
            FilterViewModel.SideEffect.NoOp -> {
                val message = getString(R.string.filter_unimplemented)
                CommonErrorDialog.newInstance(message = message)
                    .show(childFragmentManager, CommonErrorDialog::class.java.simpleName)
            }
        }
    }

    private fun onNavAction(navAction: NavAction) {
        when (navAction) {
            NavAction.ApplyFilters -> {
                // The result is set before navigating away, so it is already stored when the
                // calling screen resumes.
                publishFilterResult()
                if (args.fromMainPage) {
                    NavigationHelper.navigate(
                        this,
                        SearchDestinations.openSearchResult("", true)
                    )
                } else {
                    findNavController().popBackStack()
                }
            }
            NavAction.Back -> findNavController().popBackStack()
            NavAction.OpenCategories -> {
                NavigationHelper.navigate(
                    this,
                    directions = FiltersDestinations.openCategoriesSelection(
                        from = REQUEST_CATEGORIES,
                        selectedCategory = viewModel.stateFlow.value.filter.category
                    )
                )
            }
            NavAction.OpenDate -> {
                NavigationHelper.navigate(
                    this,
                    directions = FiltersDestinations.openDateSelection(
                        from = REQUEST_DATE,
                        date = viewModel.stateFlow.value.filter.date
                    )
                )
            }
            NavAction.OpenVenues -> {
                // The navigation argument is a non-null Int, so -1 stands for "no venue selected".
                val venueId = viewModel.stateFlow.value.filter.venue?.id ?: -1
                NavigationHelper.navigate(
                    this,
                    directions = FiltersDestinations.openVenuesSelection(
                        from = REQUEST_VENUES,
                        selectedVenue = venueId
                    )
                )
            }
        }
    }

    /**
     * The actions FiltersScreen emits through emitNavAction, handled in onNavAction.
     */
    sealed interface NavAction {
        object OpenCategories : NavAction
        object OpenDate : NavAction
        object OpenVenues : NavAction
        object ApplyFilters : NavAction
        object Back : NavAction
    }

    companion object {
        /**
         * The REQUEST_* values double as the keys passed to setFragmentResultListener, so the two
         * must stay equal.
         */
        private const val SELECTED_PARENT_CATEGORY = "selected_parent_category"
        const val REQUEST_DATE = "date_result_key"
        const val REQUEST_CATEGORIES = "select_categories_result_key"
        const val REQUEST_VENUES = "select_venue_result_key"
        const val SELECTED_CATEGORY_KEY = "category"
    }
}
