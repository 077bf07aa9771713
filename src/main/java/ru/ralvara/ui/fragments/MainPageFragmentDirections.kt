package ru.ralvara.ui.fragments

import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R
import ru.ralvara.core.domain.orders.BarcodeDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.ui.fragments.newcart.ToPaymentFrom

/**
 * The home page's actions. Those it shares with [FragmentNavigation] are built there.
 */
class MainPageFragmentDirections private constructor() {
    /** [actionId] tells the old event page from the new one; both read the same keys. */
    data class OpenEventPage(
        override val actionId: Int,
        val slug: String,
        val openFrom: String,
        val eventId: Int,
        val accessKey: String?,
    ) : NavDirections {
        override val arguments: Bundle
            get() = bundleOf("slug" to slug, "openFrom" to openFrom, "eventId" to eventId, "accessKey" to accessKey)
    }

    data class OpenSelections(
        val selectionId: Int,
        val selectionTitle: String?,
        val selectedCategory: SelectedCategory?,
        val promotedOnly: Boolean,
        val fromMain: Boolean,
        val fromSearch: Boolean,
    ) : NavDirections {
        override val actionId: Int = R.id.open_selections
        override val arguments: Bundle
            get() = bundleOf(
                "selectionId" to selectionId, "selectionTitle" to selectionTitle, "selectedCategory" to selectedCategory,
                "promotedOnly" to promotedOnly, "fromMain" to fromMain, "fromSearch" to fromSearch,
            )
    }

    companion object {
        fun openEventPage(slug: String, openFrom: String, eventId: Int = -1, accessKey: String? = null): NavDirections =
            OpenEventPage(R.id.act_global_openEventFragment, slug, openFrom, eventId, accessKey)

        fun openNewEventPage(slug: String, openFrom: String, eventId: Int = -1, accessKey: String? = null): NavDirections =
            OpenEventPage(R.id.openNewEvent, slug, openFrom, eventId, accessKey)

        fun openSpecialSelection(selectionId: Int, showToolbar: Boolean): NavDirections =
            FragmentNavigation.openRecommendations(selectionId, showToolbar)

        fun openSelections(
            id: Int = -1,
            title: String? = null,
            category: SelectedCategory? = null,
            fromMain: Boolean = false,
            fromSearch: Boolean = false,
        ): NavDirections = OpenSelections(id, title, category, false, fromMain, fromSearch)

        fun openLogin(): NavDirections = ActionOnlyNavDirections(R.id.openLogin)

        fun openCitySelection(): NavDirections = ActionOnlyNavDirections(R.id.actionToCity)

        fun openVenue(venueId: Int): NavDirections = FragmentNavigation.openVenue(venueId)

        fun openSearchResult(query: String?, isFromMain: Boolean, from: String?): NavDirections =
            FragmentNavigation.openSearchResult(query, isFromMain, from)

        fun openFilters(resultKey: String, fromMainPage: Boolean): NavDirections =
            FragmentNavigation.openFilters(resultKey, fromMainPage)

        fun openStories(transitionName: String, startIndex: Int = 0): NavDirections =
            FragmentNavigation.openStories(transitionName, startIndex)

        fun openTicketView(tickets: Array<TicketInHistoryDTO>, eventName: String?): NavDirections =
            FragmentNavigation.openTicketView(tickets, eventName)

        fun openBarcodeView(codes: Array<BarcodeDTO>): NavDirections = FragmentNavigation.openBarcodeView(codes)

        fun openPayment(
            paymentUrl: String, orderId: Int, eventId: Int, code: Int, slug: String?, paymentMethodId: Int,
            paymentMethod: String?, promocode: String?, from: ToPaymentFrom, phone: String?,
        ): NavDirections = FragmentNavigation.openPayment(
            paymentUrl, orderId, eventId, code, slug, paymentMethodId, paymentMethod, promocode, from, phone,
        )
    }
}
