/*
 * Carries the top-selling and exclusive selections plus the full selections list, and flattens
 * them into an Android Parcel and back. The writer and SelectionsCreator must keep one field
 * order: a 0/1 flag before each optional selection, then a count and that many list items.
 */
package ru.ralvara.kmp.domain.selections

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

/**
 * Подборки
 *
 * @property topSaleableCompilation топ продаже
 * @property exclusiveCompilation эксклюзивы
 * @property compilationsFullList список подборок
 */
@Keep
data class SelectionsDTO(
    val topSaleableCompilation: SelectionDTO?,
    val exclusiveCompilation: SelectionDTO?,
    val compilationsFullList: List<SelectionDTO>,
): Parcelable {

    override fun describeContents() = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Flag 1 followed by the nested fields marks a present selection; a lone 0 marks null, so
        // the reader knows whether to parse a nested object.
        topSaleableCompilation?.let {
            dest.writeInt(1)
            topSaleableCompilation.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        exclusiveCompilation?.let {
            dest.writeInt(1)
            exclusiveCompilation.writeToParcel(dest, flags)
        } ?: dest.writeInt(0)
        // The size goes first so the reader knows how many items follow; an empty list writes only
        // 0.
        dest.writeInt(compilationsFullList.size)
        compilationsFullList.forEach{ it.writeToParcel(dest, flags) }
    }

    class SelectionsCreator : Parcelable.Creator<SelectionsDTO> {
        override fun createFromParcel(parcel: Parcel): SelectionsDTO {
            val topSaleableCompilation = if (parcel.readInt() == 0) null else
                SelectionDTO.CREATOR.createFromParcel(parcel)
            val exclusiveCompilation = if (parcel.readInt() == 0) null else
                SelectionDTO.CREATOR.createFromParcel(parcel)
            // A count of 3 means exactly three nested reads, each consuming one item's fields in
            // turn.
            val listCount = parcel.readInt()
            val compilationsFullList = ArrayList<SelectionDTO>(listCount)
            repeat(listCount) {
                compilationsFullList.add(SelectionDTO.CREATOR.createFromParcel(parcel))
            }
            return SelectionsDTO(topSaleableCompilation, exclusiveCompilation, compilationsFullList)
        }
        override fun newArray(size: Int): Array<SelectionsDTO?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<SelectionsDTO> = SelectionsCreator()
    }
}
