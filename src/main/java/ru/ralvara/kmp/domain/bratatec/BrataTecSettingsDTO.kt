/*
 * Carries a bundle of settings across Android Parcel boundaries, flattening nested DTOs by hand in
 * one fixed order. writeToParcel emits each list as its size followed by the element bodies,
 * writes the single nested objects inline, and guards the nullable loyalty settings with a 0/1
 * marker. The creator reads back in exactly the same sequence, because a Parcel stores no field
 * names and any mismatch shifts every later read.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class BrataTecSettingsDTO(
    val customerInfoSettings: List<CustomerInfoSettingDTO>,
    val customerInfoSettingsForTickets: List<CustomerInfoSettingDTO>,
    val orderRestrictions: OrderRestrictionsDTO,
    val paymentMethods: List<PaymentMethodDTO>,
    val deliveryTypes: List<BrataTecDeliveryType>,
    val insuranceSettings: InsuranceSettingsDTO,
    val loyaltySettings: LoyaltySettingsDTO?,
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Each nested DTO writes its own fields straight into dest rather than through
     * writeParcelable, so no class name is stored and the reader must know which type sits at each
     * position.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(customerInfoSettings.size)
        customerInfoSettings.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(customerInfoSettingsForTickets.size)
        customerInfoSettingsForTickets.forEach { it.writeToParcel(dest, flags) }
        orderRestrictions.writeToParcel(dest, flags)
        dest.writeInt(paymentMethods.size)
        paymentMethods.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(deliveryTypes.size)
        deliveryTypes.forEach { it.writeToParcel(dest, flags) }
        insuranceSettings.writeToParcel(dest, flags)
        // A marker int stands in front of the optional value: a null writes only 0, while a
        // present value writes 1 followed by its own fields.
        if (loyaltySettings == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            loyaltySettings.writeToParcel(dest, flags)
        }
    }

    class BrataTecSettingsDTOCreator : Parcelable.Creator<BrataTecSettingsDTO> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // List(readInt()) reads the count first and then calls the element creator that many
            // times, so a count of 0 gives an empty list; these reads must stay in the same order
            // as the writes in writeToParcel.
            val customerInfoSettings = List(readInt()) { CustomerInfoSettingDTO.CREATOR.createFromParcel(parcel) }
            val customerInfoSettingsForTickets = List(readInt()) { CustomerInfoSettingDTO.CREATOR.createFromParcel(parcel) }
            val orderRestrictions = OrderRestrictionsDTO.CREATOR.createFromParcel(parcel)
            val paymentMethods = List(readInt()) { PaymentMethodDTO.CREATOR.createFromParcel(parcel) }
            val deliveryTypes = List(readInt()) { BrataTecDeliveryType.CREATOR.createFromParcel(parcel) }
            val insuranceSettings = InsuranceSettingsDTO.CREATOR.createFromParcel(parcel)
            // Any non-zero marker counts as present, which mirrors the 1 written for a non-null
            // loyaltySettings.
            val loyaltySettings = if (readInt() == 0) null else LoyaltySettingsDTO.CREATOR.createFromParcel(parcel)
            BrataTecSettingsDTO(
                customerInfoSettings = customerInfoSettings,
                customerInfoSettingsForTickets = customerInfoSettingsForTickets,
                orderRestrictions = orderRestrictions,
                paymentMethods = paymentMethods,
                deliveryTypes = deliveryTypes,
                insuranceSettings = insuranceSettings,
                loyaltySettings = loyaltySettings,
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<BrataTecSettingsDTO>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BrataTecSettingsDTO> = BrataTecSettingsDTOCreator()
    }
}
