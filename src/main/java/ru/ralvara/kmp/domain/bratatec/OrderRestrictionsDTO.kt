/*
 * Parcels order restrictions: two Boolean flags stored as ints, then a size-prefixed list of
 * personal documents and a size-prefixed list of additional agreements. Each element writes itself
 * inline, and the creator reads the fields back in the same order so the counts line up with their
 * element bodies.
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class OrderRestrictionsDTO(
    val isAuthRequired: Boolean,
    val hideSeatsCount: Boolean,
    val personalDocuments: List<OrderRestrictionsPersonalDocumentDTO>,
    val additionalAgreements: List<OrderRestrictionsAdditionalAgreementDTO>,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flags are written as 1 or 0, and the creator treats any non-zero int as true.
        dest.writeInt(if (isAuthRequired) 1 else 0)
        dest.writeInt(if (hideSeatsCount) 1 else 0)
        // The size has to come before the elements, because the reader uses it to know how many
        // element bodies follow before the agreements list starts.
        dest.writeInt(personalDocuments.size)
        personalDocuments.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(additionalAgreements.size)
        additionalAgreements.forEach { it.writeToParcel(dest, flags) }
    }

    class OrderRestrictionsDTOCreator : Parcelable.Creator<OrderRestrictionsDTO> {
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            // The named arguments are evaluated in source order, so the reads happen in the order
            // the fields were written; reordering these arguments would misread the parcel.
            OrderRestrictionsDTO(
                isAuthRequired = readInt() != 0,
                hideSeatsCount = readInt() != 0,
                personalDocuments = List(readInt()) { OrderRestrictionsPersonalDocumentDTO.CREATOR.createFromParcel(parcel) },
                additionalAgreements = List(readInt()) { OrderRestrictionsAdditionalAgreementDTO.CREATOR.createFromParcel(parcel) },
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<OrderRestrictionsDTO>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<OrderRestrictionsDTO> = OrderRestrictionsDTOCreator()
    }
}
