/*
 * Bundles a list of banners with one selections object as a parcelable IxbeRiaDTO. writeToParcel
 * writes the banner count, then each banner, then the selections, and HomeIxbeRiaCreator reads
 * them in that same order. Changing only one side misaligns every later read.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.banners.BannerDTO
import ru.ralvara.kmp.domain.selections.SelectionsDTO

@Keep
data class HomeIxbeRiaDTO(
    val banners: List<BannerDTO>,
    val selections: SelectionsDTO,
) : IxbeRiaDTO {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) = dest.run {
        // With no banners only 0 is written, and the creator builds an empty list before reading
        // the selections.
        writeInt(banners.size)
        banners.forEach { it.writeToParcel(dest, flags) }
        selections.writeToParcel(dest, flags)
    }

    class HomeIxbeRiaCreator : Parcelable.Creator<HomeIxbeRiaDTO> {

        override fun createFromParcel(parcel: Parcel): HomeIxbeRiaDTO {
            return with(parcel) {
                HomeIxbeRiaDTO(
                    readInt().let { size ->
                        ArrayList<BannerDTO>(size).also {
                            repeat(size) { _ ->
                                val item = BannerDTO.CREATOR.createFromParcel(parcel)
                                it.add(item)
                            }
                        }
                    },
                    SelectionsDTO.CREATOR.createFromParcel(parcel),
                )
            }
        }

        override fun newArray(size: Int): Array<HomeIxbeRiaDTO?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HomeIxbeRiaDTO> = HomeIxbeRiaCreator()
    }

}
