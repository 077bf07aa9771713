/*
 * Carries one ticket of an order and flattens it into an Android Parcel so it can be passed
 * between components. writeToParcel and OrderTicketDTOCreator.createFromParcel must write and read
 * the same fields in the same order. Each nullable non-string field is preceded by an int marker,
 * 0 for null and 1 for present, while strings rely on Parcel's own null handling. Nested DTOs are
 * written through their own writeToParcel and read back through their CREATOR.
 */
package ru.ralvara.kmp.domain.orders

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.events.OrderTicketPlacementDTO

@Keep
data class OrderTicketDTO(
    val id: Int?,
    val name: String,
    val tariffId: Int?,
    val price: Double?,
    val discount: Boolean?,
    val fanCode: String?,
    val placement: OrderTicketPlacementDTO?,
    val personalDocument: OrderTicketPersonalDocumentDTO?,
    val additionalFields: List<OrderTicketAdditionalFieldDTO>?,
    val status: OrderTicketStatusDTO?,
    val securedId: String?,
    val pdfLink: String,
    val pkPassLink: String,
    val barcodeLink: String,
    val qrCodeLink: String,
) : Parcelable {

    /**
     * For example, discount = false writes 1 then 0, while discount = null writes only 0, so the
     * reader knows whether a second int follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (id == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(id)
        }
        dest.writeString(name)
        if (tariffId == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(tariffId)
        }
        if (price == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeDouble(price)
        }
        if (discount == null) dest.writeInt(0) else {
            dest.writeInt(1)
            dest.writeInt(if (discount) 1 else 0)
        }
        dest.writeString(fanCode)
        if (placement == null) dest.writeInt(0) else {
            dest.writeInt(1)
            placement.writeToParcel(dest, flags)
        }
        if (personalDocument == null) dest.writeInt(0) else {
            dest.writeInt(1)
            personalDocument.writeToParcel(dest, flags)
        }
        if (additionalFields == null) dest.writeInt(0) else {
            dest.writeInt(1)
            // The size goes before the elements so the reader knows how many to read; an empty
            // list writes 1 then 0 and reads back as an empty list, not null.
            dest.writeInt(additionalFields.size)
            additionalFields.forEach { it.writeToParcel(dest, flags) }
        }
        if (status == null) dest.writeInt(0) else {
            dest.writeInt(1)
            status.writeToParcel(dest, flags)
        }
        dest.writeString(securedId)
        dest.writeString(pdfLink)
        dest.writeString(pkPassLink)
        dest.writeString(barcodeLink)
        dest.writeString(qrCodeLink)
    }

    override fun describeContents(): Int = 0

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<OrderTicketDTO> = OrderTicketDTOCreator()
    }

    class OrderTicketDTOCreator : Parcelable.Creator<OrderTicketDTO> {

        /**
         * Kotlin evaluates these named arguments in the order they appear, so this list defines
         * the read order and must mirror writeToParcel; moving one argument shifts every later
         * read. Non-null fields use !! because the writer always stores a non-null string for
         * them.
         */
        override fun createFromParcel(source: Parcel) = OrderTicketDTO(
            id = if (source.readInt() == 0) null else source.readInt(),
            name = source.readString()!!,
            tariffId = if (source.readInt() == 0) null else source.readInt(),
            price = if (source.readInt() == 0) null else source.readDouble(),
            discount = if (source.readInt() == 0) null else source.readInt() != 0,
            fanCode = source.readString(),
            placement = if (source.readInt() == 0) null else OrderTicketPlacementDTO.CREATOR.createFromParcel(source),
            personalDocument = if (source.readInt() == 0) null else OrderTicketPersonalDocumentDTO.CREATOR.createFromParcel(source),
            additionalFields = if (source.readInt() == 0) null else {
                val size = source.readInt()
                // The list is sized to the count up front, and the elements are added in the order
                // they were written.
                ArrayList<OrderTicketAdditionalFieldDTO>(size).also { arrayList ->
                    repeat(size) { arrayList.add(OrderTicketAdditionalFieldDTO.CREATOR.createFromParcel(source)) }
                }
            },
            status = if (source.readInt() == 0) null else OrderTicketStatusDTO.CREATOR.createFromParcel(source),
            securedId = source.readString(),
            pdfLink = source.readString()!!,
            pkPassLink = source.readString()!!,
            barcodeLink = source.readString()!!,
            qrCodeLink = source.readString()!!,
        )

        /**
         * Returns an array of the requested size filled with nulls, for Parcel to fill when it
         * reads arrays of this type.
         */
        override fun newArray(size: Int): Array<OrderTicketDTO?> {
            return arrayOfNulls(size)
        }
    }
}
