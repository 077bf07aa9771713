/*
 * Builds navigation requests for the payment flow, order details and barcode view opened from the
 * profile. OpenPayment carries the payment page address plus order, method and contact data,
 * OpenDetails carries one order, and OpenBarcodeViewFragment carries barcodes. Callers go through
 * the Factory companion, which sets the two Boolean flags to false when they are omitted. Each
 * arguments read creates a new Bundle from the immutable properties, so nothing is shared between
 * objects or calls.
 */
package ru.ralvara.ui.fragments.profile

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.orders.BarcodeDTO
import ru.ralvara.core.domain.orders.OrderHistoryDTO
import ru.ralvara.ui.fragments.newcart.ToPaymentFrom

sealed class ProfilePaymentNavActions {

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
    ) : NavDirections {

        override val actionId = R.id.openPayment

        /**
         * The nullable strings (slug, paymentMethod, promocode and phone) are written even when
         * null, so their keys exist with null values. The order of the puts has no effect because
         * the Bundle is keyed by name.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("paymentUrl", paymentUrl)
                putInt("orderId", orderId)
                putInt("eventId", eventId)
                putInt("code", code)
                putBoolean("afterPayment", afterPayment)
                putString("slug", slug)
                putInt("paymentMethodId", paymentMethodId)
                putString("paymentMethod", paymentMethod)
                putString("promocode", promocode)
                // ToPaymentFrom is passed to putSerializable without a cast, so it is Serializable
                // at compile time. The runtime check only decides whether the Parcelable form is
                // used instead.
                if (Parcelable::class.java.isAssignableFrom(ToPaymentFrom::class.java)) {
                    putParcelable("from", from as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ToPaymentFrom::class.java)) {
                    putSerializable("from", from)
                } else {
                    throw UnsupportedOperationException(
                        ToPaymentFrom::class.java.name +
                                " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                putBoolean("subscribeToNews", subscribeToNews)
                putString("phone", phone)
            }
    }

    data class OpenDetails(
        val order: OrderHistoryDTO
    ) : NavDirections {

        override val actionId = R.id.openDetails

        override val arguments: Bundle
            get() = Bundle().apply {
                // If OrderHistoryDTO implements neither interface, reading arguments throws
                // UnsupportedOperationException naming the class. The failure appears when the
                // Bundle is built during navigation, not when OpenDetails is constructed.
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
                // This compiles only because BarcodeDTO is Parcelable. The class shares its name
                // with the one nested in ProfileOrderNavActions but is a separate type, so
                // instances of the two are never equal to each other.
                putParcelableArray("codes", codes)
            }
    }

    companion object Factory {

        /**
         * Only afterPayment and subscribeToNews have defaults, so every other argument, nullable
         * ones included, must be passed explicitly. For example, openPayment(url, 12, 3, 0, null,
         * 1, null, null, from, null) yields afterPayment false and subscribeToNews false.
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
        ): NavDirections = OpenPayment(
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

        fun openDetails(
            order: OrderHistoryDTO
        ): NavDirections = OpenDetails(order)

        fun openBarcodeView(
            codes: Array<BarcodeDTO>
        ): NavDirections = OpenBarcodeViewFragment(codes)
    }
}
