/*
 * Turns taps on search filter chips into filter changes, and feeds values that dialogs return back
 * into the current FilterDTO. bind must run first. It stores the callbacks, the host fragment and
 * the request keys, then registers the result listeners. Every handler builds its new filter the
 * same way: it copies the filter from currentFilterProvider with one field changed, or creates a
 * FilterDTO holding only that field. It then passes the result to onFilterSearch. detach drops
 * only the fragment, so later taps do nothing while the callbacks stay in place.
 */
package search.filter2

import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResultListener
import android.os.Bundle
import analytics.Analytics
import app.analytics4.SearchAnalytics.INSTANCE as SearchAnalytics
import app.dialogs.DatesFilterDialog
import app.dialogs.PriceFilterDialogFragment
import app.format.getParcelableCompat
import app.orders.KameleoonSource
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import filters.FilterResultCard as ApiResult
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.search.VenueFilterDTO

/**
 * appScope runs the goal reports in onFilterSelected as fire-and-forget coroutines, so a tap never
 * waits on them.
 */
class FilterResultController(private val analytics: Analytics,
                             private val kameleoon: KameleoonSource,
                             private val appScope: CoroutineScope) {

    private var onFilterSearch: ((filterDto: FilterDTO) -> Unit)? = null
    private var onFilterClear: ((result: ApiResult) -> Unit)? = null

    private var onCategoryFilter: (() -> Unit)? = null
    private var onCalendarFilter: (() -> Unit)? = null
    private var onVenueFilter: (() -> Unit)? = null

    /**
     * The Unit argument carries no data. A null result means there is no filter yet, and each
     * handler then builds a fresh FilterDTO.
     */
    private var currentFilterProvider: ((Unit) -> FilterDTO?)? = null

    private var fragment: Fragment? = null

    /**
     * Handed to the date and price dialogs as the key they report under. The other three keys are
     * the ones registerResultListeners listens on.
     */
    private var resultListenerKey: String? = null
    private var calendarListenerKey: String? = null
    private var categoryListenerKey: String? = null
    private var venueListenerKey: String? = null

    private fun onDateResultReceived(requestKey: String, result: Bundle) {

        // copy keeps the category, venue and flags of the current filter and replaces only the
        // date. Without a current filter, the search receives a FilterDTO that has just the date.
        val date = result.getParcelableCompat<FilterDatesDTO>("date", FilterDatesDTO::class.java)
        val currentFilter = currentFilterProvider?.invoke(Unit)
        val newFilter = currentFilter?.copy(
                date = date
        ) ?: FilterDTO(date = date)

        onFilterSearch?.invoke(newFilter)
    }

    private fun onCategoryResultReceived(requestKey: String, result: Bundle) {

        // Same merge as the date handler, but it replaces only the category.
        val category = result.getParcelableCompat<SelectedCategory>("category", SelectedCategory::class.java)
        val currentFilter = currentFilterProvider?.invoke(Unit)
        val newFilter = currentFilter?.copy(
                category = category
        ) ?: FilterDTO(category = category)
        onFilterSearch?.invoke(newFilter)

    }

    private fun onVenueResultReceived(requestKey: String, result: Bundle) {

        // The venue is read under its own bundle key, not the request key, and then merged like
        // the date.
        val venue = result.getParcelableCompat<VenueFilterDTO>("venues_result_key", VenueFilterDTO::class.java)
        val currentFilter = currentFilterProvider?.invoke(Unit)
        val newFilter = currentFilter?.copy(
                venue = venue
        ) ?: FilterDTO(venue = venue)
        onFilterSearch?.invoke(newFilter)

    }

    /**
     * The bundle content is ignored; any result under "pickDateKey" just runs the calendar action
     * given to bind.
     */
    private fun onCalendarResultReceived(requestKey: String, result: Bundle) {
        onCalendarFilter?.invoke()
    }

    private fun registerResultListeners(fragment: Fragment) {

        // Tied to viewLifecycleOwner, so the listener is removed when the view is destroyed.
        // Reading viewLifecycleOwner throws if the fragment has no view, so bind needs a created
        // view.
        fragment.childFragmentManager.setFragmentResultListener(
                "pickDateKey", fragment.viewLifecycleOwner, ::onCalendarResultReceived)

        // requireNotNull throws IllegalArgumentException if bind has not stored the key, so this
        // method must run only after the keys are assigned.
        fragment.setFragmentResultListener(requireNotNull(calendarListenerKey), this::onDateResultReceived)
        fragment.setFragmentResultListener(requireNotNull(categoryListenerKey), this::onCategoryResultReceived)
        fragment.setFragmentResultListener(
                requireNotNull(venueListenerKey), this::onVenueResultReceived)

    }

    fun bind(filterSearchCallback: (FilterDTO) -> Unit,
             filterClearCallback: (ApiResult) -> Unit,
             getCurrentFilterCallback: (Unit) -> FilterDTO?,
             doVenueFilterAction: () -> Unit,
             doCategoryFilterAction: () -> Unit,
             doCalendarFilterAction: () -> Unit,
             fragment: Fragment,
             filterResultListenerKey: String,
             filterCalendarListenerKey: String,
             filterCategoryListenerKey: String,
             filterVenueListenerKey: String) {

        this.onFilterSearch = filterSearchCallback
        this.currentFilterProvider = getCurrentFilterCallback

        this.onVenueFilter = doVenueFilterAction
        this.onCategoryFilter = doCategoryFilterAction
        this.onCalendarFilter = doCalendarFilterAction

        this.fragment = fragment

        this.onFilterClear = filterClearCallback
        this.categoryListenerKey = filterCategoryListenerKey
        this.calendarListenerKey = filterCalendarListenerKey
        this.venueListenerKey = filterVenueListenerKey
        this.resultListenerKey = filterResultListenerKey
        // Must stay after the key assignments above, or the requireNotNull checks inside would
        // fail.
        registerResultListeners(fragment)

    }

    fun onFilterSelected(filterId: ApiResult) {

        // After detach, or before bind, the tap is dropped before any tracking.
        val currentFragment = fragment ?: return
        when (filterId) {
            ApiResult.DATE -> {
                analytics.track(SearchAnalytics.tapFilterDates())
                appScope.launch {
                    kameleoon.sendGoal(353170)
                }
                val dto = currentFilterProvider?.invoke(Unit)
                // Throws if bind was never called. In practice the fragment check above returns
                // first in that case.
                val resultKey = requireNotNull(resultListenerKey)
                DatesFilterDialog.newInstance(dto, resultKey).show(currentFragment.childFragmentManager, DatesFilterDialog.TAG)
            }
            ApiResult.CATEGORY -> {
                analytics.track(SearchAnalytics.tapFilterCategory())
                appScope.launch {
                    kameleoon.sendGoal(353168)
                }
                onCategoryFilter?.invoke()
            }
            ApiResult.VENUE -> {
                analytics.track(SearchAnalytics.tapFilterVenue())
                appScope.launch {
                    kameleoon.sendGoal(353181)
                }
                onVenueFilter?.invoke()
            }
            ApiResult.PRICE -> {
                analytics.track(SearchAnalytics.tapFilterPrice())
                appScope.launch {
                    kameleoon.sendGoal(353166)
                }
                val dto = currentFilterProvider?.invoke(Unit)
                val resultKey = requireNotNull(resultListenerKey)
                PriceFilterDialogFragment.newInstance(dto, resultKey)
                        .show(currentFragment.childFragmentManager, PriceFilterDialogFragment.getClassName())
            }
            ApiResult.DISCOUNT -> {
                analytics.track(SearchAnalytics.tapFilterDiscount())
                appScope.launch {
                    kameleoon.sendGoal(353188)
                }
                val dto = currentFilterProvider?.invoke(Unit)
                val hasDiscount = dto?.hasDiscount

                // Three-way toggle: no filter or a null flag gives true, true gives false, and
                // false gives true. For example, {hasDiscount=true} becomes {hasDiscount=false},
                // and a second tap sets it back to true.
                val newFilter = if (dto == null || hasDiscount == null) {
                    dto?.copy(
                            hasDiscount = true
                    )
                            ?: FilterDTO(hasDiscount = true)
                } else {
                    dto.copy(
                            hasDiscount = hasDiscount.not()
                    )
                }
                onFilterSearch?.invoke(newFilter)
            }
            ApiResult.PUSHKIN_CARD -> {
                analytics.track(SearchAnalytics.tapFilterPushkin())

                appScope.launch {
                    kameleoon.sendGoal(353185)
                }
                val dto = currentFilterProvider?.invoke(Unit)
                val isPushkin = dto?.isPushkin

                // Same toggle as the discount branch, applied to isPushkin.
                val newFilter = if (dto == null || isPushkin == null) {
                    dto?.copy(
                            isPushkin = true
                    )
                            ?: FilterDTO(isPushkin = true)
                } else {
                    dto.copy(
                            isPushkin = isPushkin.not()
                    )
                }
                onFilterSearch?.invoke(newFilter)
            }
            // This branch sends no analytics event and no goal.
            ApiResult.NO_PASSPORT -> {
                val dto = currentFilterProvider?.invoke(Unit)
                val needPersonalData = dto?.needPersonalData
                // Not a boolean toggle. A null value becomes "no", and any non-null value, "no"
                // included, is cleared to null, so two taps return the field to unset.
                val newFilter = if (dto == null || needPersonalData == null) {
                    dto?.copy(
                            needPersonalData = "no"
                    )
                            ?: FilterDTO(needPersonalData = "no")
                } else {
                    dto.copy(
                            needPersonalData = null
                    )
                }
                onFilterSearch?.invoke(newFilter)
            }
            else -> {}
        }
    }

    /**
     * Only forwards to the clear callback from bind. Before bind it does nothing.
     */
    fun onFilterCleared(result: ApiResult) {
        onFilterClear?.invoke(result)
    }

    /**
     * The callbacks and keys stay set, but onFilterSelected returns early until bind supplies a
     * fragment again.
     */
    fun detach() {
        fragment = null
    }

}
