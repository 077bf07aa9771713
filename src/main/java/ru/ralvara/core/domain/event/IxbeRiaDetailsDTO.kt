/*
 * Holds the full detail record of an event and lets Android pass it between components as a
 * Parcelable, using a hand-written parcel format. writeToParcel writes the fields in a fixed
 * order, and IxbeRiaDetailsCreator reads them back in that same order to rebuild an instance, so
 * the two must change together. Lists are stored as a count followed by their items, and nullable
 * primitives as a presence flag followed by the value. isPastEvent is derived from the date range
 * when an instance is built and is not stored in the parcel, and EMPTY supplies a blank
 * placeholder instance.
 */
package ru.ralvara.core.domain.event

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import app.format.DateTimeFormats
import kotlinx.parcelize.IgnoredOnParcel
import ru.ralvara.kmp.domain.activity.ActivityEventDTO
import ru.ralvara.kmp.domain.category.CategoryDTO
import ru.ralvara.kmp.domain.events.DorrerixDTO
import ru.ralvara.kmp.domain.events.EventPlannerDTO
import ru.ralvara.kmp.domain.media.MediaDTO
import ru.ralvara.kmp.domain.bratatec.BackofficeSupplementaryServiceDTO
import ru.ralvara.kmp.domain.bratatec.CustomerInfoSettingDTO
import ru.ralvara.kmp.domain.bratatec.InsuranceSettingsDTO
import ru.ralvara.kmp.domain.bratatec.BrataTecDeliveryType
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsAdditionalAgreementDTO
import ru.ralvara.kmp.domain.bratatec.OrderRestrictionsPersonalDocumentDTO
import ru.ralvara.kmp.domain.bratatec.PaymentMethodDTO
import ru.ralvara.kmp.domain.ixberia.EventIxbeRiaBucketEventDTO
import ru.ralvara.kmp.domain.promo.PromoDTO
import ru.ralvara.kmp.domain.search.DateRangeDTO
import ru.ralvara.kmp.domain.search.PriceRangeDTO
import ru.ralvara.kmp.domain.venue.AddressDTO
import ru.ralvara.kmp.domain.venue.VenueDTO

@Keep
data class IxbeRiaDetailsDTO(
    val id: Int,
    val slug: String,
    val type: EventType,
    val category: CategoryDTO? = null,
    val name: String,
    val ageGroup: String,
    val date: DateRangeDTO,
    val description: String,
    val techDescription: String,
    val hasGlobalScheme: Boolean,
    val posterUrl: String,
    val vkImage: String?,
    val horizontalImage: String?,
    val announce: Boolean,
    val venue: VenueDTO?,
    val priceRange: PriceRangeDTO,
    val gallery: List<MediaDTO>,
    val isEqualEvents: Boolean = true,
    val events: List<ActivityEventDTO>,
    val eventBuckets: List<EventIxbeRiaBucketEventDTO>,
    val hallSchemeWebview: String,
    val promocode: PromoDTO?,
    val serviceFeeDiscount: PromoDTO?,
    val duration: String?,
    val eventPlanners: List<EventPlannerDTO>,
    val advertId: Int,
    val pushkinId: Int?,
    val isTop: Boolean,
    val isExclusive: Boolean,
    val needAgeConfirmation: Boolean,
    val isFanCodeRequired: Boolean?,
    val maxTicketsCountToBuy: Int,
    val cashbackImage: String? = null,
    val dorreRix: DorrerixDTO? = null,
    val supplementaryServices: List<BackofficeSupplementaryServiceDTO>,
    val customerInfoSettings: List<CustomerInfoSettingDTO>,
    val customerInfoSettingsForTickets: List<CustomerInfoSettingDTO>,
    val personalDocuments: List<OrderRestrictionsPersonalDocumentDTO>,
    val additionalAgreements: List<OrderRestrictionsAdditionalAgreementDTO>,
    val paymentMethods: List<PaymentMethodDTO>,
    val deliveryTypes: List<BrataTecDeliveryType>,
    val isAuthRequired: Boolean,
    val canUseBonuses: Boolean,
    val insuranceSettings: InsuranceSettingsDTO,
    val activityId: Int? = null,
    val reviewRating: Double? = null,
    val reviewCount: Int? = null,
    val isReviewsEnabled: Boolean = false,
    val activityDomain: String? = null
) : Parcelable {
    // An event without any dates is never treated as past; otherwise its end time decides.
    @IgnoredOnParcel
    val isPastEvent = if (date.beginsAt.isNullOrEmpty() && date.endsAt.isNullOrEmpty()) {
        // This branch needs both values null or empty. With only beginsAt set, the else branch
        // runs on a missing endsAt, and a null parse result falls back to 0L, which is earlier
        // than the current time, so such an event counts as past.
        false
    } else {
        (DateTimeFormats.parseTimestamp(date.endsAt) ?: 0L) < System.currentTimeMillis()
    }

    // CREATOR and EMPTY live here so they can be reached without an instance, the way the
    // Parcelable mechanism expects.
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<IxbeRiaDetailsDTO> = IxbeRiaDetailsCreator()

        /**
         * A single shared placeholder: strings are blank, lists are empty and most nullable fields
         * are null. venue, priceRange and insuranceSettings are non-null objects, so the instance
         * can still be written to a parcel and read back without failing the non-null casts.
         */
        val EMPTY =
            IxbeRiaDetailsDTO(
                id = 0,
                slug = "",
                type = EventType.EVENT,
                category = null,
                name = "",
                ageGroup = "",
                date = DateRangeDTO(
                    beginsAt = "2035-05-18T08:00:00+00:00",
                    endsAt = "2035-05-18T08:00:00+00:00"
                ),
                description = "",
                techDescription = "",
                hasGlobalScheme = false,
                posterUrl = "",
                vkImage = "",
                horizontalImage = "",
                announce = false,
                venue = VenueDTO(
                    -1,
                    "",
                    AddressDTO(
                        null,
                        null,
                        ""
                    ),
                    "",
                    ""
                ),
                priceRange = PriceRangeDTO(
                    0.0,
                    0.0
                ),
                gallery = listOf(),
                isEqualEvents = false,
                events = listOf(),
                eventBuckets = listOf(),
                hallSchemeWebview = "",
                promocode = null,
                serviceFeeDiscount = null,
                duration = null,
                eventPlanners = listOf(),
                advertId = 0,
                pushkinId = null,
                isTop = false,
                isExclusive = false,
                needAgeConfirmation = false,
                isFanCodeRequired = null,
                maxTicketsCountToBuy = 0,
                cashbackImage = null,
                dorreRix = null,
                supplementaryServices = listOf(),
                customerInfoSettings = listOf(),
                customerInfoSettingsForTickets = listOf(),
                personalDocuments = listOf(),
                additionalAgreements = listOf(),
                paymentMethods = listOf(),
                deliveryTypes = listOf(),
                isAuthRequired = false,
                canUseBonuses = true,
                insuranceSettings = InsuranceSettingsDTO(
                    true,
                    Int.MAX_VALUE
                ),
                activityId = null,
                reviewRating = null,
                reviewCount = null,
                isReviewsEnabled = false,
                activityDomain = null
            )
    }

    // The readParcelable overload that takes only a ClassLoader is deprecated on newer Android
    // versions, and this suppression keeps those calls from raising warnings.
    @Suppress("deprecation")
    class IxbeRiaDetailsCreator : Parcelable.Creator<IxbeRiaDetailsDTO> {
        /**
         * Rebuilds an instance by reading the values in exactly the order writeToParcel wrote
         * them, then passing them all to the constructor at the end.
         */
        override fun createFromParcel(input: Parcel): IxbeRiaDetailsDTO {
            // Every read must consume the same kind and number of values as the matching write;
            // one mismatch shifts every later field onto the wrong bytes.
            val id = input.readInt()
            // readString returns a nullable String, so this cast throws if null was read;
            // writeToParcel writes slug from a non-null property, so a value is expected here.
            val slug = input.readString() as String
            val typeName = input.readString()
            // The enum is stored by constant name, so valueOf throws IllegalArgumentException if
            // the name does not match a constant in EventType, for example after a constant is
            // renamed.
            val type = EventType.valueOf(typeName as String)
            // readParcelable returns null when writeParcelable was given null, so category, venue,
            // promocode, serviceFeeDiscount and dorreRix come back as null. The casts on date,
            // priceRange and insuranceSettings require those values to be present.
            val categoryDTO = input.readParcelable<CategoryDTO?>(
                IxbeRiaDetailsDTO::class.java.classLoader
            )
            val name = input.readString() as String
            val ageGroup = input.readString() as String
            val dateRange = input.readParcelable<DateRangeDTO>(
                IxbeRiaDetailsDTO::class.java.classLoader
            ) as DateRangeDTO
            val description = input.readString() as String
            val techDescription = input.readString() as String
            val hasGlobalScheme = input.readInt() != 0
            // Non-null string fields are cast, while nullable ones such as vkImage and
            // horizontalImage below are read without a cast so that a written null comes back as
            // null.
            val posterUrl = input.readString() as String
            val vkImage = input.readString()
            val horizontalImage = input.readString()
            val announce = input.readInt() != 0
            // venue is nullable in the class, so no cast is applied and a null written by
            // writeToParcel stays null.
            val venue = input.readParcelable<VenueDTO>(
                IxbeRiaDetailsDTO::class.java.classLoader
            )
            val priceRange = input.readParcelable<PriceRangeDTO>(
                IxbeRiaDetailsDTO::class.java.classLoader
            ) as PriceRangeDTO
            // Lists are read as a count followed by that many items; a count of 0 gives an empty
            // list. Sizing the ArrayList to the count means it never has to grow while filling.
            val mediaSize = input.readInt()
            val gallery = ArrayList<MediaDTO>(mediaSize)
            repeat(mediaSize) {
                gallery.add(
                    input.readParcelable<MediaDTO>(IxbeRiaDetailsDTO::class.java.classLoader) as MediaDTO
                )
            }
            // isEqualEvents sits between the gallery and events lists because that is where
            // writeToParcel puts it, not next to the other flags.
            val isEqualEvents = input.readInt() != 0
            val eventSize = input.readInt()
            val events = ArrayList<ActivityEventDTO>(eventSize)
            repeat(eventSize) {
                events.add(
                    input.readParcelable<ActivityEventDTO>(IxbeRiaDetailsDTO::class.java.classLoader) as ActivityEventDTO
                )
            }
            // eventBuckets follows events directly; each is preceded by its own count, so a wrong
            // count in one list misreads the next.
            val bucketSize = input.readInt()
            val eventBuckets = ArrayList<EventIxbeRiaBucketEventDTO>(bucketSize)
            repeat(bucketSize) {
                eventBuckets.add(
                    input.readParcelable<EventIxbeRiaBucketEventDTO>(IxbeRiaDetailsDTO::class.java.classLoader) as EventIxbeRiaBucketEventDTO
                )
            }
            val hallSchemeWebview = input.readString() as String
            // Both promo values use the same type, so only their position tells promocode from
            // serviceFeeDiscount; swapping either the writes or the reads would silently exchange
            // them.
            val promocode = input.readParcelable<PromoDTO>(IxbeRiaDetailsDTO::class.java.classLoader)
            val serviceFeeDiscountValue =
                input.readParcelable<PromoDTO>(IxbeRiaDetailsDTO::class.java.classLoader)
            val duration = input.readString()
            val plannerSize = input.readInt()
            val eventPlanners = ArrayList<EventPlannerDTO>(plannerSize)
            repeat(plannerSize) {
                eventPlanners.add(
                    input.readParcelable<EventPlannerDTO>(IxbeRiaDetailsDTO::class.java.classLoader) as EventPlannerDTO
                )
            }
            val advertId = input.readInt()
            // A presence flag precedes the value. If 1 then 42 was written, this yields 42; if 0
            // was written, it yields null and no second int is read, since none was written.
            val pushkinId = if (input.readInt() == 0) null else input.readInt()
            val isTop = input.readInt() != 0
            val isExclusive = input.readInt() != 0
            val needAgeConfirmation = input.readInt() != 0
            // Two ints encode three states: null is written as 0, false as 1 then 0, and true as 1
            // then 1. The second read happens only when the flag is non-zero.
            val isFanCodeRequired = if (input.readInt() == 0) null else input.readInt() != 0
            val maxTicketsCountToBuy = input.readInt()
            val cashbackImage = input.readString()
            // dorreRix is nullable and is read without a cast, matching the null handling of the
            // other optional objects.
            val dorreRix = input.readParcelable<DorrerixDTO>(IxbeRiaDetailsDTO::class.java.classLoader)
            val supplementarySize = input.readInt()
            val supplementaryServices = ArrayList<BackofficeSupplementaryServiceDTO>(supplementarySize)
            repeat(supplementarySize) {
                supplementaryServices.add(
                    input.readParcelable<BackofficeSupplementaryServiceDTO>(IxbeRiaDetailsDTO::class.java.classLoader) as BackofficeSupplementaryServiceDTO
                )
            }
            val customerInfoSize = input.readInt()
            val customerInfoSettings = ArrayList<CustomerInfoSettingDTO>(customerInfoSize)
            repeat(customerInfoSize) {
                customerInfoSettings.add(
                    input.readParcelable<CustomerInfoSettingDTO>(IxbeRiaDetailsDTO::class.java.classLoader) as CustomerInfoSettingDTO
                )
            }
            // This list has the same element type as customerInfoSettings, so only the read order
            // keeps the general settings and the per-ticket settings apart.
            val customerTicketsSize = input.readInt()
            val customerInfoSettingsForTickets = ArrayList<CustomerInfoSettingDTO>(customerTicketsSize)
            repeat(customerTicketsSize) {
                customerInfoSettingsForTickets.add(
                    input.readParcelable<CustomerInfoSettingDTO>(IxbeRiaDetailsDTO::class.java.classLoader) as CustomerInfoSettingDTO
                )
            }
            val personalDocumentsSize = input.readInt()
            val personalDocuments = ArrayList<OrderRestrictionsPersonalDocumentDTO>(personalDocumentsSize)
            repeat(personalDocumentsSize) {
                personalDocuments.add(
                    input.readParcelable<OrderRestrictionsPersonalDocumentDTO>(IxbeRiaDetailsDTO::class.java.classLoader) as OrderRestrictionsPersonalDocumentDTO
                )
            }
            val additionalAgreementsSize = input.readInt()
            val additionalAgreements = ArrayList<OrderRestrictionsAdditionalAgreementDTO>(additionalAgreementsSize)
            repeat(additionalAgreementsSize) {
                additionalAgreements.add(
                    input.readParcelable<OrderRestrictionsAdditionalAgreementDTO>(IxbeRiaDetailsDTO::class.java.classLoader) as OrderRestrictionsAdditionalAgreementDTO
                )
            }
            val paymentMethodsSize = input.readInt()
            val paymentMethods = ArrayList<PaymentMethodDTO>(paymentMethodsSize)
            repeat(paymentMethodsSize) {
                paymentMethods.add(
                    input.readParcelable<PaymentMethodDTO>(IxbeRiaDetailsDTO::class.java.classLoader) as PaymentMethodDTO
                )
            }
            val deliveryTypesSize = input.readInt()
            val deliveryTypes = ArrayList<BrataTecDeliveryType>(deliveryTypesSize)
            repeat(deliveryTypesSize) {
                deliveryTypes.add(
                    input.readParcelable<BrataTecDeliveryType>(IxbeRiaDetailsDTO::class.java.classLoader) as BrataTecDeliveryType
                )
            }
            // Booleans are stored as ints, and any non-zero value reads back as true.
            val isAuthRequired = input.readInt() != 0
            val canUseBonuses = input.readInt() != 0
            // insuranceSettings is non-null in the class, so a value is always written and the
            // cast here expects it.
            val insuranceSettings = input.readParcelable<InsuranceSettingsDTO>(
                IxbeRiaDetailsDTO::class.java.classLoader
            ) as InsuranceSettingsDTO
            val activityId = if (input.readInt() == 0) null else input.readInt()
            // Same presence-flag scheme as the nullable ints, but the value is a double, so it
            // must be read with readDouble to match writeDouble.
            val reviewRating = if (input.readInt() == 0) null else input.readDouble()
            val reviewCount = if (input.readInt() == 0) null else input.readInt()
            val isReviewsEnabled = input.readInt() != 0
            // activityDomain is the final value in the format; any new field must be read after it
            // and written after it in writeToParcel.
            val activityDomain = input.readString()

            // The constructor recomputes isPastEvent on the receiving side, so that flag reflects
            // the clock at unparcelling time, not at the moment the sender wrote the parcel.
            return IxbeRiaDetailsDTO(
                id = id,
                slug = slug,
                type = type,
                category = categoryDTO,
                name = name,
                ageGroup = ageGroup,
                date = dateRange,
                description = description,
                techDescription = techDescription,
                hasGlobalScheme = hasGlobalScheme,
                posterUrl = posterUrl,
                vkImage = vkImage,
                horizontalImage = horizontalImage,
                announce = announce,
                venue = venue,
                priceRange = priceRange,
                gallery = gallery,
                isEqualEvents = isEqualEvents,
                events = events,
                eventBuckets = eventBuckets,
                hallSchemeWebview = hallSchemeWebview,
                promocode = promocode,
                serviceFeeDiscount = serviceFeeDiscountValue,
                duration = duration,
                eventPlanners = eventPlanners,
                advertId = advertId,
                pushkinId = pushkinId,
                isTop = isTop,
                isExclusive = isExclusive,
                needAgeConfirmation = needAgeConfirmation,
                isFanCodeRequired = isFanCodeRequired,
                maxTicketsCountToBuy = maxTicketsCountToBuy,
                cashbackImage = cashbackImage,
                dorreRix = dorreRix,
                supplementaryServices = supplementaryServices,
                customerInfoSettings = customerInfoSettings,
                customerInfoSettingsForTickets = customerInfoSettingsForTickets,
                personalDocuments = personalDocuments,
                additionalAgreements = additionalAgreements,
                paymentMethods = paymentMethods,
                deliveryTypes = deliveryTypes,
                isAuthRequired = isAuthRequired,
                canUseBonuses = canUseBonuses,
                insuranceSettings = insuranceSettings,
                activityId = activityId,
                reviewRating = reviewRating,
                reviewCount = reviewCount,
                isReviewsEnabled = isReviewsEnabled,
                activityDomain = activityDomain,
            )
        }

        /**
         * Returns an array of nulls sized as asked; the Parcelable machinery fills it when reading
         * arrays of this type.
         */
        override fun newArray(size: Int): Array<IxbeRiaDetailsDTO?> = arrayOfNulls(size)
    }

    // A value of 0 declares that the parcel carries no file descriptors.
    override fun describeContents(): Int = 0

    // This write order is the format IxbeRiaDetailsCreator reads back. A new field must be added
    // at the same place in both methods; the end, after activityDomain, is simplest.
    override fun writeToParcel(output: Parcel, flags: Int) = with(output) {
        writeInt(id)
        writeString(slug)
        // Writes the enum by name rather than ordinal, so reordering EventType constants does not
        // change what is read back, but renaming one does.
        writeString(type.name)
        // Nested objects are written with their own writeToParcel, and the same flags are passed
        // on to them.
        writeParcelable(category, flags)
        writeString(name)
        writeString(ageGroup)
        writeParcelable(date, flags)
        writeString(description)
        writeString(techDescription)
        // Booleans become 1 or 0, matching the != 0 checks in createFromParcel.
        writeInt(if (hasGlobalScheme) 1 else 0)
        writeString(posterUrl)
        writeString(vkImage)
        writeString(horizontalImage)
        writeInt(if (announce) 1 else 0)
        writeParcelable(venue, flags)
        writeParcelable(priceRange, flags)
        // The size is written before the items so the reader knows how many to read; every list
        // field below follows this same count-then-items pattern.
        writeInt(gallery.size)
        gallery.forEach { writeParcelable(it, flags) }
        writeInt(if (isEqualEvents) 1 else 0)
        writeInt(events.size)
        events.forEach { writeParcelable(it, flags) }
        writeInt(eventBuckets.size)
        eventBuckets.forEach { writeParcelable(it, flags) }
        writeString(hallSchemeWebview)
        writeParcelable(promocode, flags)
        writeParcelable(serviceFeeDiscount, flags)
        writeString(duration)
        writeInt(eventPlanners.size)
        eventPlanners.forEach { writeParcelable(it, flags) }
        writeInt(advertId)
        // A nullable Int cannot go through writeInt directly, so a 0 flag alone stands for null
        // and a 1 flag is followed by the value; pushkinId is smart-cast to Int in the else
        // branch.
        if (pushkinId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(pushkinId)
        }
        writeInt(if (isTop) 1 else 0)
        writeInt(if (isExclusive) 1 else 0)
        writeInt(if (needAgeConfirmation) 1 else 0)
        // A null flag is written first, then the Boolean as 1 or 0, matching the two-step read in
        // createFromParcel.
        if (isFanCodeRequired == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(if (isFanCodeRequired) 1 else 0)
        }
        writeInt(maxTicketsCountToBuy)
        writeString(cashbackImage)
        writeParcelable(dorreRix, flags)
        writeInt(supplementaryServices.size)
        supplementaryServices.forEach { writeParcelable(it, flags) }
        writeInt(customerInfoSettings.size)
        customerInfoSettings.forEach { writeParcelable(it, flags) }
        writeInt(customerInfoSettingsForTickets.size)
        customerInfoSettingsForTickets.forEach { writeParcelable(it, flags) }
        writeInt(personalDocuments.size)
        personalDocuments.forEach { writeParcelable(it, flags) }
        writeInt(additionalAgreements.size)
        additionalAgreements.forEach { writeParcelable(it, flags) }
        writeInt(paymentMethods.size)
        paymentMethods.forEach { writeParcelable(it, flags) }
        writeInt(deliveryTypes.size)
        deliveryTypes.forEach { writeParcelable(it, flags) }
        writeInt(if (isAuthRequired) 1 else 0)
        writeInt(if (canUseBonuses) 1 else 0)
        // Always non-null here, which the cast on the reading side depends on.
        writeParcelable(insuranceSettings, flags)
        if (activityId == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(activityId)
        }
        // The flag is an int even though the value is a double; the reader reads the flag with
        // readInt before calling readDouble.
        if (reviewRating == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeDouble(reviewRating)
        }
        if (reviewCount == null) {
            writeInt(0)
        } else {
            writeInt(1)
            writeInt(reviewCount)
        }
        // isReviewsEnabled has a default in the constructor but is still written explicitly, so
        // the reader gets the actual value rather than that default.
        writeInt(if (isReviewsEnabled) 1 else 0)
        // writeString accepts null, so a missing activityDomain comes back as null from
        // readString.
        writeString(activityDomain)
    }
}
