/*
 * Builds Navigation component NavDirections for moving between the app's screens. Each factory
 * function in the companion wraps its parameters in a small data class. That class's actionId
 * names the navigation action, and its arguments getter packs the fields into a fresh Bundle under
 * fixed string keys. The result is a value a NavController can navigate with, and no state is
 * shared between calls. The nested classes implement NavDirections directly rather than extending
 * the sealed outer class, which serves only as a namespace.
 */
package ru.ralvara.ui.fragments

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.orders.BarcodeDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.ui.fragments.newcart.ToPaymentFrom

sealed class FragmentNavigation {

    /**
     * The companion is named, so Kotlin callers write FragmentNavigation.openPayment(...) while
     * Java callers without JvmStatic go through FragmentNavigation.Factory.
     */
    companion object Factory {
        /**
         * Passes every parameter straight through in the same order. afterPayment and
         * subscribeToNews default to false, so a call that omits them stores false under both
         * keys.
         */
        fun openPayment(
            paymentUrl: String,
            orderId: Int,
            eventId: Int,
            code: Int,
            slug: String?,
            paymentMethodId: Int,
            paymentMethod: String?,
            promocode: String?,
            from: ToPaymentFrom,
            phone: String?,
            afterPayment: Boolean = false,
            subscribeToNews: Boolean = false
        ): NavDirections =
            OpenPayment(
                paymentUrl,
                orderId,
                eventId,
                code,
                slug,
                paymentMethodId,
                paymentMethod,
                promocode,
                from,
                phone,
                afterPayment,
                subscribeToNews
            )

        /**
         * The built class stores the array with putParcelableArray, which compiles only because
         * BarcodeDTO is Parcelable.
         */
        fun openBarcodeView(codes: Array<BarcodeDTO>): NavDirections =
            OpenBarcodeViewFragment(codes)

        fun openTicketView(tickets: Array<TicketInHistoryDTO>, eventName: String?): NavDirections =
            OpenTicketViewFragment(tickets, eventName)

        /**
         * A null query or from is stored as a null string entry rather than being left out of the
         * bundle.
         */
        fun openSearchResult(query: String?, isFromMain: Boolean, from: String?): NavDirections =
            OpenSearchResultFragment(query, isFromMain, from)

        /**
         * Takes the same parameters and keys as openEvent; only the navigation action differs.
         */
        fun openNewEvent(slug: String, openFrom: String, eventId: Int, type: EventType): NavDirections =
            OpenNewEvent(slug, openFrom, eventId, type)

        /**
         * ActionOnlyNavDirections carries just the id and an empty arguments bundle, so the target
         * screen receives no arguments.
         */
        fun openSimpleAction(): NavDirections =
            ActionOnlyNavDirections(R.id.act_global_sales)

        /**
         * Passes a destination id instead of an action id; a NavController resolves either kind of
         * resource id when navigating.
         */
        fun openSimpleActionAlt(): NavDirections =
            ActionOnlyNavDirections(R.id.cityChooserFragment)

        /**
         * With no arguments, the bundle holds selectionId -1, a null title and category,
         * openFromBanner false and discount true.
         */
        fun openSelections(
            selectionId: Int = -1,
            selectionTitle: String? = null,
            selectedCategory: SelectedCategory? = null,
            openFromBanner: Boolean = false,
            discount: Boolean = true
        ): NavDirections = OpenSelections(selectionId, selectionTitle, selectedCategory, openFromBanner, discount)

        /**
         * Only transitionName is required. For example, openStories("s") yields startIndex 0,
         * storyId -1 and subStoryId -1 in the bundle.
         */
        fun openStories(transitionName: String, startIndex: Int = 0, storyId: Int = -1, subStoryId: Int = -1): NavDirections =
            OpenStoriesFragment(transitionName, startIndex, storyId, subStoryId)

        fun openEvent(slug: String, openFrom: String, eventId: Int, type: EventType): NavDirections =
            OpenEvent(slug, openFrom, eventId, type)

        /**
         * filter defaults to null and is then written as a null entry under its key. resultKey is
         * stored as an ordinary string.
         */
        fun openFilters(resultKey: String, fromMainPage: Boolean, filter: FilterDTO? = null, fromSearchResult: Boolean = false): NavDirections =
            OpenFilters(resultKey, fromMainPage, filter, fromSearchResult)

        fun openVenue(venueId: Int) : NavDirections = OpenVenue(venueId)

        fun openRecommendations(selectionId: Int, showToolbar: Boolean) : NavDirections = OpenRecommendations(selectionId, showToolbar)
    }


    /**
     * Holds the twelve payment values, each written under its own key in the bundle built below.
     */
    data class OpenPayment(
        val paymentUrl: String,
        val orderId: Int,
        val eventId: Int,
        val code: Int,
        val slug: String?,
        val paymentMethodId: Int,
        val paymentMethod: String?,
        val promocode: String?,
        val from: ToPaymentFrom,
        val phone: String?,
        val afterPayment: Boolean,
        val subscribeToNews: Boolean
    ): NavDirections {
        /**
         * actionId is the same for every instance, so the arguments are the only thing that varies
         * between payment navigations.
         */
        override val actionId: Int = R.id.act_cart_future_fragment_to_paymentWebViewFrag
        /**
         * The getter builds a new Bundle on every read, so edits to a returned bundle never reach
         * this object. The data class fields remain the single source of values.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString(PAYMENT_URL_KEY, paymentUrl)
                putInt(ORDER_ID_KEY, orderId)
                putInt(EVENT_ID_KEY, eventId)
                putInt(CODE_KEY, code)
                putBoolean(AFTER_PAYMENT_KEY, afterPayment)
                putString(SLUG_KEY, slug)
                putInt(PAYMENT_METHOD_ID_KEY, paymentMethodId)
                putString(PAYMENT_METHOD_KEY, paymentMethod)
                putString(PROMOCODE_KEY, promocode)
                // The argument type decides how it is stored in the bundle
                if (Parcelable::class.java.isAssignableFrom(ToPaymentFrom::class.java)) {
                    putParcelable(FROM_KEY, from as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ToPaymentFrom::class.java)) {
                    putSerializable(FROM_KEY, from as Serializable)
                } else {
                    // The exception is thrown inside the getter, so it surfaces when the arguments
                    // are first read, not when the object is constructed.
                    throw UnsupportedOperationException(
                        ToPaymentFrom::class.java.name + " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // The order of the put calls does not matter, since values are looked up by key.
                putBoolean(NEWS_SUBSCRIBE_KEY, subscribeToNews)
                putString(PHONE_KEY, phone)
            }

        /**
         * The destination must read these exact strings. Renaming a key on only one side makes
         * that value read as missing or default.
         */
        private companion object {
            const val PAYMENT_URL_KEY = "paymentUrl"
            const val ORDER_ID_KEY = "orderId"
            const val EVENT_ID_KEY = "eventId"
            const val CODE_KEY = "code"
            const val AFTER_PAYMENT_KEY = "afterPayment"
            const val SLUG_KEY = "slug"
            const val PAYMENT_METHOD_ID_KEY = "paymentMethodId"
            const val PAYMENT_METHOD_KEY = "paymentMethod"
            const val PROMOCODE_KEY = "promocode"
            const val FROM_KEY = "from"
            const val NEWS_SUBSCRIBE_KEY = "subscribeToNews"
            const val PHONE_KEY = "phone"
        }
    }

    /**
     * Wraps the barcode array for the barcode view action under a single key.
     */
    data class OpenBarcodeViewFragment(
        val codes: Array<BarcodeDTO>
    ): NavDirections {
        override val actionId: Int = R.id.openBarcodeViewFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // The array must be Parcelable for this call to compile, and it is stored as one
                // entry.
                putParcelableArray(CODES_KEY, codes)
            }
        private companion object {
            const val CODES_KEY = "codes"
        }
    }

    /**
     * Carries the tickets together with an optional event name.
     */
    data class OpenTicketViewFragment (
        val tickets: Array<TicketInHistoryDTO>,
        val eventName: String?
    ): NavDirections {
        override val actionId: Int = R.id.openTicketViewFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // A null eventName is stored as a null entry, just like a present one is stored as
                // a string.
                putString(EVENT_NAME_KEY, eventName)
                putParcelableArray(TICKETS_KEY, tickets)
            }

        private companion object {
            const val TICKETS_KEY = "tickets"
            const val EVENT_NAME_KEY = "eventName"
        }
    }

    /**
     * Each class has its own private companion, so the key "from" here does not clash with the
     * identically named key in OpenPayment.
     */
    data class OpenSearchResultFragment (
        val query: String?,
        val isFromMain: Boolean,
        val from: String?
    ): NavDirections {
        override val actionId: Int = R.id.openSearchResultFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString(QUERY_KEY, query)
                putBoolean(FROM_MAIN_KEY, isFromMain)
                putString(FROM_KEY, from)
            }

        private companion object {
            const val QUERY_KEY = "query"
            const val FROM_MAIN_KEY = "isFromMain"
            const val FROM_KEY = "from"
        }
    }

    /**
     * Uses the same four keys as OpenEvent but a different action id.
     */
    data class OpenNewEvent (
        val slug: String,
        val openFrom: String,
        val eventId: Int,
        val type: EventType
    ): NavDirections {
        override val actionId: Int = R.id.openNewEvent
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt(EVENT_ID_KEY, eventId)
                putString(SLUG_KEY, slug)
                // Unlike OpenPayment, there is no else branch here. If EventType implemented
                // neither interface, the type key would simply be absent from the bundle.
                if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                    putParcelable(TYPE_KEY, type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                    putSerializable(TYPE_KEY, type as Serializable)
                }
                putString(OPEN_FROM_KEY, openFrom)
            }
        private companion object {
            const val SLUG_KEY = "slug"
            const val TYPE_KEY = "type"
            const val OPEN_FROM_KEY = "openFrom"
            const val EVENT_ID_KEY = "eventId"
        }
    }

    /**
     * Carries the filter state plus the key under which a result is expected.
     */
    data class OpenFilters (
        val resultKey: String,
        val fromMainPage: Boolean,
        val filter: FilterDTO?,
        val fromSearchResult: Boolean
    ): NavDirections {
        override val actionId: Int = R.id.act_global_openFiltersFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                // putParcelable is given filter directly, which compiles only because FilterDTO is
                // Parcelable, so this first branch is the one taken. A null filter is stored as a
                // null entry.
                if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putParcelable(FILTER_KEY, filter)
                } else if (Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
                    putSerializable(FILTER_KEY, filter as Serializable?)
                }
                putString(RESULT_KEY, resultKey)
                putBoolean(FROM_MAIN_PAGE_KEY, fromMainPage)
                putBoolean(FROM_SEARCH_RESULT_KEY, fromSearchResult)
            }

        private companion object {
            const val RESULT_KEY = "resultKey"
            const val FILTER_KEY = "filter"
            const val FROM_MAIN_PAGE_KEY = "fromMainPage"
            const val FROM_SEARCH_RESULT_KEY = "fromSearchResult"
        }
    }

    /**
     * Navigates with only the venue id as an Int argument.
     */
    data class OpenVenue (val venueId: Int): NavDirections {
        override val actionId: Int = R.id.openVenueFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt(VENUE_ID_KEY, venueId)
            }

        private companion object {
            const val VENUE_ID_KEY = "venueId"
        }
    }

    /**
     * Field for field, this matches OpenNewEvent; the difference is the global action id, which
     * can be used from any destination that the graph reaches with it.
     */
    data class OpenEvent (
        val slug: String,
        val openFrom: String,
        val eventId: Int,
        val type: EventType
    ): NavDirections {
        override val actionId: Int = R.id.act_global_openEventFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt(EVENT_ID_KEY, eventId)
                putString(SLUG_KEY, slug)
                // The branch is chosen by EventType's class, just as in OpenNewEvent, so both
                // classes store the type the same way.
                if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                    putParcelable(TYPE_KEY, type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                    putSerializable(TYPE_KEY, type as Serializable)
                }
                putString(OPEN_FROM_KEY, openFrom)
            }
        private companion object {
            const val SLUG_KEY = "slug"
            const val TYPE_KEY = "type"
            const val OPEN_FROM_KEY = "openFrom"
            const val EVENT_ID_KEY = "eventId"
        }
    }

    /**
     * All four values are written unconditionally, so -1 ids from the factory defaults reach the
     * destination as plain Ints.
     */
    data class OpenStoriesFragment (val transitionName: String, val startIndex: Int, val storyId: Int, val subStoryId: Int): NavDirections {
        override val actionId: Int = R.id.act_global_storiesFragment
        override val arguments: Bundle
            get() = Bundle().apply {
                putString(TRANSITION_NAME_KEY, transitionName)
                putInt(START_INDEX_KEY, startIndex)
                putInt(STORY_ID_KEY, storyId)
                putInt(SUBSTORY_ID_KEY, subStoryId)
            }
        private companion object {
            const val TRANSITION_NAME_KEY = "transitionName"
            const val START_INDEX_KEY = "startIndex"
            const val STORY_ID_KEY = "storyId"
            const val SUBSTORY_ID_KEY = "subStoryId"
        }
    }

    /**
     * Selection arguments; the category is optional and is stored through the same type check as
     * the other classes.
     */
    data class OpenSelections(
        val selectionId: Int,
        val selectionTitle: String?,
        val selectedCategory: SelectedCategory?,
        val openFromBanner: Boolean,
        val discount: Boolean
    ): NavDirections {
        override val actionId: Int = R.id.open_selections
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt(SELECTION_ID_KEY, selectionId)
                putString(SELECTION_TITLE_KEY, selectionTitle)
                // SelectedCategory is passed directly to putParcelable, which compiles only if it
                // is Parcelable, so this branch is the one taken. A null category becomes a null
                // entry.
                if (Parcelable::class.java.isAssignableFrom(SelectedCategory::class.java)) {
                    putParcelable(SELECTED_CATEGORY_KEY, selectedCategory)
                } else if (Serializable::class.java.isAssignableFrom(SelectedCategory::class.java)) {
                    putSerializable(SELECTED_CATEGORY_KEY, selectedCategory as Serializable?)
                }
                putBoolean(FROM_BANNER_KEY, openFromBanner)
                putBoolean(DISCOUNT_KEY, discount)
            }
        private companion object {
            const val SELECTION_TITLE_KEY = "selectionTitle"
            const val SELECTED_CATEGORY_KEY = "selectedCategory"
            const val SELECTION_ID_KEY = "selectionId"
            const val FROM_BANNER_KEY = "openFromBanner"
            const val DISCOUNT_KEY = "discount"
        }
    }

    /**
     * Pairs a selection id with a flag, both stored as primitives.
     */
    data class OpenRecommendations(
        val selectionId: Int,
        val showToolbar: Boolean
    ) : NavDirections {
        /**
         * Built as a class rather than ActionOnlyNavDirections because this action needs
         * arguments.
         */
        override val actionId: Int = R.id.openRecommendations
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt(SELECTION_ID_KEY, selectionId)
                putBoolean(SHOW_TOOLBAR_KEY, showToolbar)
            }
        private companion object {
            const val SELECTION_ID_KEY = "selectionId"
            const val SHOW_TOOLBAR_KEY = "showToolbar"
        }
    }
}
