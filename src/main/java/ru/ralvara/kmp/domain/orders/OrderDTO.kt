/*
 * Carries one order's data between Android components by flattening it into a Parcel and
 * rebuilding it from one. writeToParcel writes the fields in a fixed order.
 * ParcelCreator.createFromParcel reads them back in exactly that order, so any field added,
 * removed or reordered in one must be changed the same way in the other. Nullable fields are
 * written with a leading presence flag, while non-null lists and the customer are written without
 * one. Nested order, event and certificate objects write themselves and are read back through
 * their own CREATORs. The companion also provides a shared default instance.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.certificates.CertificateDTO
import ru.ralvara.kmp.domain.events.EventDTO

/**
 * Keep stops code shrinking from removing or renaming the class, which matters because Android
 * finds its CREATOR field by name at runtime.
 */
@Keep
public data class OrderDTO(
    val orderId: Int?,
    val eventId: Int?,
    val event: EventDTO?,
    val deliveryTypeId: Int?,
    val paymentMethodId: Int?,
    val paymentMethod: String?,
    val isInsured: Boolean?,
    val tickets: List<OrderTicketDTO>,
    val supplementaryServices: List<OrderSupplementaryServiceDTO>?,
    val customer: OrderCustomerInfoDTO,
    val pricing: OrderPricingDTO?,
    val transaction: OrderTransactionDTO?,
    val status: OrderStatusDTO?,
    val accessCode: Int?,
    val promotionApplication: OrderPromotionApplicationDTO?,
    val loyaltyApplication: LoyaltyApplicationDTO?,
    val loyaltyPossibleBonus: LoyaltyPossibleBonusDTO?,
    val certificates: List<CertificateDTO>,
    val additionalAgreements: List<Int>?,
    val subscribeToNews: Boolean?,
) : Parcelable {
    /**
     * Returning 0 reports that the parcel holds no file descriptors.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        dest: Parcel,
        flags: Int,
    ) {
        // Each nullable Int uses the same layout: a single 0 for null, or a 1 followed by the
        // value. For example, orderId 42 writes 1, 42, and a null orderId writes only 0.
        if (orderId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(orderId)
        }

        if (eventId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(eventId)
        }

        if (event == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            event.writeToParcel(dest, flags)
        }

        if (deliveryTypeId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(deliveryTypeId)
        }

        if (paymentMethodId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(paymentMethodId)
        }

        // writeString handles null itself, so no presence flag is written here, and the reader
        // matches this with readString.
        dest.writeString(paymentMethod)

        if (isInsured == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            // A Boolean is stored as an int after its presence flag: true writes 1, 1, false
            // writes 1, 0 and null writes 0.
            dest.writeInt(if (isInsured) 1 else 0)
        }

        // A non-null list writes only its count and then each element, so an empty tickets list
        // writes a single 0.
        dest.writeInt(tickets.size)
        tickets.forEach { it.writeToParcel(dest, flags) }

        // A nullable list writes a flag, then its size, then its elements, which keeps null (0)
        // distinct from an empty list (1, 0).
        if (supplementaryServices == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(supplementaryServices.size)
            supplementaryServices.forEach { it.writeToParcel(dest, flags) }
        }

        // customer is non-null, so it is written with no flag and is read back unconditionally.
        customer.writeToParcel(dest, flags)

        if (pricing == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            pricing.writeToParcel(dest, flags)
        }

        if (transaction == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            transaction.writeToParcel(dest, flags)
        }

        if (status == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            status.writeToParcel(dest, flags)
        }

        if (accessCode == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(accessCode)
        }

        if (promotionApplication == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            promotionApplication.writeToParcel(dest, flags)
        }

        if (loyaltyApplication == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            loyaltyApplication.writeToParcel(dest, flags)
        }

        if (loyaltyPossibleBonus == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            loyaltyPossibleBonus.writeToParcel(dest, flags)
        }

        // certificates is non-null, so it uses the same count-then-elements layout as tickets.
        dest.writeInt(certificates.size)
        certificates.forEach { it.writeToParcel(dest, flags) }

        if (additionalAgreements == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(additionalAgreements.size)
            // Plain ints are written one after another with no per-item flag.
            additionalAgreements.forEach { dest.writeInt(it) }
        }

        if (subscribeToNews == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(if (subscribeToNews) 1 else 0)
        }
    }

    public companion object {
        /**
         * This default uses the empty customer and pricing instead of null, an empty list for
         * additionalAgreements and true for subscribeToNews. All other nullable fields are null.
         */
        private val EMPTY: OrderDTO =
            OrderDTO(
                orderId = null,
                eventId = null,
                event = null,
                deliveryTypeId = null,
                paymentMethodId = null,
                paymentMethod = null,
                isInsured = null,
                tickets = emptyList(),
                supplementaryServices = null,
                customer = OrderCustomerInfoDTO.empty,
                pricing = OrderPricingDTO.empty,
                transaction = null,
                status = null,
                accessCode = null,
                promotionApplication = null,
                loyaltyApplication = null,
                loyaltyPossibleBonus = null,
                certificates = emptyList(),
                additionalAgreements = emptyList(),
                subscribeToNews = true,
            )

        /**
         * JvmField exposes CREATOR as a static field on OrderDTO, where the Android Parcelable
         * machinery looks it up.
         */
        @JvmField
        public val CREATOR: Parcelable.Creator<OrderDTO> = ParcelCreator()

        /**
         * Every read returns the same EMPTY instance rather than building a new one.
         */
        public val empty: OrderDTO
            get() = EMPTY

        public class ParcelCreator : Parcelable.Creator<OrderDTO> {
            /**
             * Kotlin evaluates named arguments in the order they are written at the call site.
             * That makes each flag and value read here happen in the same sequence that
             * writeToParcel used. Every check that reads a flag consumes that flag before the
             * value behind it is read.
             */
            override fun createFromParcel(parcel: Parcel): OrderDTO =
                OrderDTO(
                    orderId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    eventId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    event = if (parcel.readInt() == 0) null else EventDTO.CREATOR.createFromParcel(parcel),
                    deliveryTypeId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    paymentMethodId = if (parcel.readInt() == 0) null else parcel.readInt(),
                    paymentMethod = parcel.readString(),
                    isInsured = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                    tickets = List(parcel.readInt()) { OrderTicketDTO.CREATOR.createFromParcel(parcel) },
                    supplementaryServices =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // The size is read first, and List then calls the element CREATOR that
                            // many times, in order.
                            List(parcel.readInt()) { OrderSupplementaryServiceDTO.CREATOR.createFromParcel(parcel) }
                        },
                    customer = OrderCustomerInfoDTO.CREATOR.createFromParcel(parcel),
                    pricing = if (parcel.readInt() == 0) null else OrderPricingDTO.CREATOR.createFromParcel(parcel),
                    transaction = if (parcel.readInt() == 0) null else OrderTransactionDTO.CREATOR.createFromParcel(parcel),
                    status = if (parcel.readInt() == 0) null else OrderStatusDTO.CREATOR.createFromParcel(parcel),
                    accessCode = if (parcel.readInt() == 0) null else parcel.readInt(),
                    promotionApplication =
                        if (parcel.readInt() == 0) null else OrderPromotionApplicationDTO.CREATOR.createFromParcel(parcel),
                    loyaltyApplication =
                        if (parcel.readInt() == 0) null else LoyaltyApplicationDTO.CREATOR.createFromParcel(parcel),
                    loyaltyPossibleBonus =
                        if (parcel.readInt() == 0) null else LoyaltyPossibleBonusDTO.CREATOR.createFromParcel(parcel),
                    certificates = List(parcel.readInt()) { CertificateDTO.CREATOR.createFromParcel(parcel) },
                    additionalAgreements =
                        if (parcel.readInt() == 0) {
                            null
                        } else {
                            // The count is read, then that many ints, matching the layout written
                            // above.
                            List(parcel.readInt()) { parcel.readInt() }
                        },
                    subscribeToNews = if (parcel.readInt() == 0) null else parcel.readInt() != 0,
                )

            /**
             * Parcel calls this to allocate an array of the requested size when it reads arrays of
             * OrderDTO, and every slot starts as null.
             */
            override fun newArray(size: Int): Array<OrderDTO?> = arrayOfNulls(size)
        }
    }
}
