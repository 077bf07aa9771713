/*
 * Builds navigation requests for order-related screens reached from the profile. Each nested data
 * class pairs one navigation action id with the arguments its destination reads, and the Factory
 * companion is the entry point callers use, returning each request typed only as NavDirections.
 * The Bundle is rebuilt from the stored properties every time arguments is read, so the objects
 * share no state and can be created and handed to navigation in any order. Enum and DTO values are
 * stored as Parcelable or Serializable depending on a runtime class check, while arrays are stored
 * as Parcelable arrays.
 */
package ru.ralvara.ui.fragments.profile

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.NavAppDTO
import ru.ralvara.core.domain.orders.BarcodeDTO
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO

sealed class ProfileOrderNavActions {

    data class OpenVenueFragment(
        val venueId: Int
    ) : NavDirections {

        override val actionId = R.id.open_venue

        /**
         * Each read allocates a fresh Bundle, and "venueId" is the key name the target destination
         * looks up.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("venueId", venueId)
            }
    }

    data class ToEventDetailsFragment(
        val slug: String,
        val openFrom: String,
        val eventId: Int,
        val type: EventType,
        val fromCart: Boolean
    ) : NavDirections {

        override val actionId = R.id.toEventDetails

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("eventId", eventId)
                putString("slug", slug)
                // The branch is picked by a reflective check on EventType's class on every read,
                // and Parcelable wins if both apply. Because putSerializable receives type without
                // a cast, EventType is already Serializable at compile time, so one of the two
                // branches is always taken.
                if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                    putParcelable("type", type as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                    putSerializable("type", type)
                }
                putBoolean("fromCart", fromCart)
                putString("openFrom", openFrom)
            }
    }

    data class OpenRefundProductsListFragment(
        val eventId: Int,
        val order: OrderHistoryDTO
    ) : NavDirections {

        override val actionId = R.id.openRefundProducts

        override val arguments: Bundle
            get() = Bundle().apply {
                putInt("eventId", eventId)
                // If OrderHistoryDTO implements neither interface, reading arguments throws. The
                // failure therefore surfaces when navigation builds the Bundle, not when this
                // object is created.
                if (Parcelable::class.java.isAssignableFrom(OrderHistoryDTO::class.java)) {
                    putParcelable("order", order as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(OrderHistoryDTO::class.java)) {
                    putSerializable("order", order as Serializable)
                } else {
                    throw UnsupportedOperationException(OrderHistoryDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            }
    }

    data class OpenBarcodeViewFragment(
        val codes: Array<BarcodeDTO>
    ) : NavDirections {

        override val actionId = R.id.openBarcodeView

        override val arguments: Bundle
            get() = Bundle().apply {
                // putParcelableArray accepts this array only because BarcodeDTO is Parcelable. An
                // empty array still yields a "codes" entry rather than a missing key.
                putParcelableArray("codes", codes)
            }
    }

    data class OpenTicketViewFragment(
        val tickets: Array<TicketInHistoryDTO>,
        val eventName: String?
    ) : NavDirections {

        override val actionId = R.id.openTicketView

        override val arguments: Bundle
            get() = Bundle().apply {
                // eventName may be null, and the key is then still present in the Bundle with a
                // null value.
                putString("eventName", eventName)
                putParcelableArray("tickets", tickets)
            }
    }

    data class OpenServiceViewFragment(
        val services: Array<ServiceInHistoryDTO>
    ) : NavDirections {

        override val actionId = R.id.openServiceView

        override val arguments: Bundle
            get() = Bundle().apply {
                putParcelableArray("services", services)
            }
    }

    data class ShowSelectNavAppDialog(
        val apps: Array<NavAppDTO>
    ) : NavDirections {

        override val actionId = R.id.showSelectNavApp

        override val arguments: Bundle
            get() = Bundle().apply {
                putParcelableArray("apps", apps)
            }
    }

    companion object Factory {

        fun openVenue(
            venueId: Int
        ): NavDirections = OpenVenueFragment(venueId)

        /**
         * Only slug and openFrom are required. For example, toEventDetails("x", "cart") puts
         * eventId -1, type EventType.EVENT and fromCart false into the Bundle.
         */
        fun toEventDetails(
            slug: String,
            openFrom: String,
            eventId: Int = -1,
            type: EventType = EventType.EVENT,
            fromCart: Boolean = false
        ): NavDirections = ToEventDetailsFragment(slug, openFrom, eventId, type, fromCart)

        fun openRefundProducts(
            eventId: Int,
            order: OrderHistoryDTO
        ): NavDirections = OpenRefundProductsListFragment(eventId, order)

        fun openBarcodeView(
            codes: Array<BarcodeDTO>
        ): NavDirections = OpenBarcodeViewFragment(codes)

        fun openTicketView(
            tickets: Array<TicketInHistoryDTO>,
            eventName: String?
        ): NavDirections = OpenTicketViewFragment(tickets, eventName)

        fun openServiceView(
            services: Array<ServiceInHistoryDTO>
        ): NavDirections = OpenServiceViewFragment(services)

        /**
         * As with every factory here, the concrete class is hidden behind NavDirections, so
         * callers depend only on actionId and arguments.
         */
        fun showSelectNavApp(
            apps: Array<NavAppDTO>
        ): NavDirections = ShowSelectNavAppDialog(apps)
    }
}
