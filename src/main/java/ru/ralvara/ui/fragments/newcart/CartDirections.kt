/*
 * Builds the navigation actions that leave the cart screens. Each nested data class pairs a fixed
 * action id with an arguments getter, and that getter packs the class's properties into a new
 * Bundle every time it is read. The Actions companion holds the factory functions that callers
 * hand to a NavController. Arrays are stored as Parcelable arrays. Enum or object arguments are
 * stored as Parcelable or Serializable, depending on what their class implements. goBack carries
 * no arguments, and the two actionGlobal functions reuse the ticket dialog and feedback directions
 * with the same ids.
 */
package ru.ralvara.ui.fragments.newcart

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.kmp.domain.certificates.CertificateDTO
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsPersonalDocumentDTO
import androidx.navigation.NavDirections
import ru.ralvara.core.domain.orders.ServiceInHistoryDTO
import ru.ralvara.core.domain.orders.TicketInHistoryDTO
import ru.ralvara.ui.dialogs.SelectTicketToDownloadDialog
import ru.ralvara.ui.dialogs.SelectTicketToDownloadDialog.Companion.Type
import ru.ralvara.ui.fragments.profile.ToFeedbackFrom

/**
 * [NavController] directions.
 */
@Suppress("FunctionName")
public sealed class CartDirections {
    /**
     * Carries the certificates to the add_certificate action. Because this is a data class with an
     * array property, equals and hashCode compare the array by reference, not by its contents.
     */
    public data class AddCertificate(
        public val certificates: Array<CertificateDTO>,
    ) : androidx.navigation.NavDirections {
        override public val actionId: Int = R.id.add_certificate

        @Suppress("CAST_NEVER_SUCCEEDS")
        override public val arguments: Bundle
            get() {
                val result = Bundle()
                // The array cast succeeds at runtime only if CertificateDTO implements Parcelable;
                // otherwise reading arguments throws ClassCastException.
                result.putParcelableArray("certificates",
                        this.certificates as Array<out Parcelable>)
                return result
            }
    }

    /**
     * Arguments for opening payment. afterPayment and subscribeToNews get their false defaults
     * only through the openPayment factory, not in this constructor.
     */
    public data class OpenPayment(
        public val paymentUrl: String,
        public val orderId: Int,
        public val eventId: Int,
        public val code: Int,
        public val slug: String?,
        public val paymentMethodId: Int,
        public val paymentMethod: String?,
        public val promocode: String?,
        public val from: ToPaymentFrom,
        public val phone: String?,
        public val afterPayment: Boolean,
        public val subscribeToNews: Boolean,
    ) : androidx.navigation.NavDirections {
        override public val actionId: Int = R.id.open_payment

        @Suppress("CAST_NEVER_SUCCEEDS")
        override public val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("paymentUrl", this.paymentUrl)
                result.putInt("orderId", this.orderId)
                result.putInt("eventId", this.eventId)
                result.putInt("code", this.code)
                result.putBoolean("afterPayment", this.afterPayment)
                // Nullable strings such as slug, paymentMethod, promocode and phone are put even
                // when null, so the key is present with a null value.
                result.putString("slug", this.slug)
                result.putInt("paymentMethodId", this.paymentMethodId)
                result.putString("paymentMethod", this.paymentMethod)
                result.putString("promocode", this.promocode)
                // ToPaymentFrom is an enum that does not implement Parcelable, so this test fails
                // and the Serializable branch runs, since every Kotlin enum is Serializable; the
                // exception is reached only for a type that has neither.
                if (Parcelable::class.java.isAssignableFrom(ToPaymentFrom::class.java)) {
                    result.putParcelable("from", this.from as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(ToPaymentFrom::class.java)) {
                    result.putSerializable("from", this.from as Serializable)
                } else {
                    throw UnsupportedOperationException(ToPaymentFrom::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("subscribeToNews", this.subscribeToNews)
                result.putString("phone", this.phone)
                return result
            }
    }

    /**
     * Arguments for picking a personal document for one seat. PdnSelectionFragment reads a
     * negative selectedPdnId as no preselected document.
     */
    public data class ToPdnSelection(
        public val pdnList: Array<OrderRestrictionsPersonalDocumentDTO>,
        public val eventId: Int,
        public val sectorId: Int,
        public val seatId: String,
        public val ticketId: Int,
        public val selectedPdnId: Int,
    ) : androidx.navigation.NavDirections {
        override public val actionId: Int = R.id.to_pdn_selection

        @Suppress("CAST_NEVER_SUCCEEDS")
        override public val arguments: Bundle
            get() {
                val result = Bundle()
                // The same runtime rule applies here: OrderRestrictionsPersonalDocumentDTO must
                // implement Parcelable for this cast to pass.
                result.putParcelableArray("pdnList", this.pdnList as Array<out Parcelable>)
                result.putInt("selectedPdnId", this.selectedPdnId)
                result.putInt("eventId", this.eventId)
                result.putInt("sectorId", this.sectorId)
                result.putString("seatId", this.seatId)
                result.putInt("ticketId", this.ticketId)
                return result
            }
    }

    data class OpenFeedbackFragment(
      val from: ToFeedbackFrom,
    ) : NavDirections {
      override val arguments: Bundle
        get() {
          val result = Bundle()
          // The branch depends on what ToFeedbackFrom implements and is checked each time
          // arguments is read; either way the value goes under the key "from".
          if (Parcelable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)) {
            result.putParcelable("from", this.from as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)) {
            result.putSerializable("from", this.from as Serializable)
          } else {
            throw UnsupportedOperationException(ToFeedbackFrom::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          return result
        }

      override val actionId: Int = R.id.openFeedbackFragment
    }

    data class OpenServiceViewFragment(
      val services: Array<ServiceInHistoryDTO>,
    ) : NavDirections {
      override val arguments: Bundle
        get() {
          val result = Bundle()
          // This cast to Array<Parcelable> requires ServiceInHistoryDTO to implement Parcelable,
          // or reading arguments throws ClassCastException.
          result.putParcelableArray("services", this.services as Array<Parcelable>)
          return result
        }

      override val actionId: Int = R.id.openServiceViewFragment
    }

    data class OpenTicketSelectionDialog(
      val tickets: Array<TicketInHistoryDTO>,
      val type: SelectTicketToDownloadDialog.Companion.Type,
      val eventName: String,
    ) : NavDirections {
      override val arguments: Bundle
        get() {
          val result = Bundle()
          result.putParcelableArray("tickets", this.tickets as Array<Parcelable>)
          // type is stored the same way as from: as Parcelable if Type implements it, otherwise as
          // Serializable.
          if (Parcelable::class.java.isAssignableFrom(Type::class.java)) {
            result.putParcelable("type", this.type as Parcelable)
          } else if (Serializable::class.java.isAssignableFrom(Type::class.java)) {
            result.putSerializable("type", this.type as Serializable)
          } else {
            throw UnsupportedOperationException(Type::class.java.name +
                " must implement Parcelable or Serializable or must be an Enum.")
          }
          result.putString("eventName", this.eventName)
          return result
        }

      override val actionId: Int = R.id.openTicketSelectionDialog
    }

    public companion object Actions {
        /**
         * ActionOnlyNavDirections has an empty arguments Bundle, so go_back passes nothing to its
         * destination.
         */
        public fun goBack(): androidx.navigation.NavDirections = ActionOnlyNavDirections(R.id.go_back)

        public fun addCertificate(certificates: Array<CertificateDTO>): androidx.navigation.NavDirections =
                AddCertificate(certificates)

        /**
         * afterPayment and subscribeToNews default to false, so a call site that omits them builds
         * a payment action with both flags off.
         */
        public fun openPayment(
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
            subscribeToNews: Boolean = false,
        ): androidx.navigation.NavDirections = OpenPayment(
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

        public fun toPdnSelection(
            pdnList: Array<OrderRestrictionsPersonalDocumentDTO>,
            eventId: Int,
            sectorId: Int,
            seatId: String,
            ticketId: Int,
            selectedPdnId: Int,
        ): androidx.navigation.NavDirections = ToPdnSelection(
                pdnList,
                eventId,
                sectorId,
                seatId,
                ticketId,
                selectedPdnId
                )

    fun openFeedbackFragment(from: ToFeedbackFrom): NavDirections = OpenFeedbackFragment(from)

    fun openServiceViewFragment(services: Array<ServiceInHistoryDTO>): NavDirections =
        OpenServiceViewFragment(services)

    /**
     * eventName defaults to an empty string, and actionGlobalSelectTicketDialog always relies on
     * that default.
     */
    fun openTicketSelectionDialog(
      tickets: Array<TicketInHistoryDTO>,
      type: SelectTicketToDownloadDialog.Companion.Type,
      eventName: String = "",
    ): NavDirections = OpenTicketSelectionDialog(tickets, type, eventName)

    /**
     * Produces the same action id and arguments as openTicketSelectionDialog; only the function
     * name differs.
     */
    fun actionGlobalSelectTicketDialog(tickets: Array<TicketInHistoryDTO>, type: SelectTicketToDownloadDialog.Companion.Type): NavDirections =
        openTicketSelectionDialog(tickets, type)

    /**
     * Returns exactly what openFeedbackFragment returns, including the action id.
     */
    fun actionGlobalFeedbackFragment(from: ToFeedbackFrom): NavDirections = openFeedbackFragment(from)
    }
}
