/*
 * Carries a compilation entry, made of a nested SearchDTO plus its id and title, as an IxbeRiaDTO
 * that Android can pass in a Parcel. writeToParcel and CompilationParcelCreator.createFromParcel
 * must handle the fields in the same order: the nested search data first, then the id, then the
 * title.
 */
package ru.ralvara.kmp.domain.ixberia

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import ru.ralvara.kmp.domain.search.SearchDTO

@Keep
data class CompilationIxbeRiaDTO(
    val compilation: SearchDTO,
    val compilationId: Int,
    val title: String,
) : IxbeRiaDTO, Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        compilation.writeToParcel(dest, flags)
        dest.writeInt(compilationId)
        dest.writeString(title)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CompilationIxbeRiaDTO> = CompilationParcelCreator()
    }

    class CompilationParcelCreator : Parcelable.Creator<CompilationIxbeRiaDTO> {
        override fun createFromParcel(parcel: Parcel): CompilationIxbeRiaDTO = CompilationIxbeRiaDTO(
            compilation = SearchDTO.CREATOR.createFromParcel(parcel),
            compilationId = parcel.readInt(),
            title = parcel.readString()!!,
        )

        override fun newArray(size: Int): Array<CompilationIxbeRiaDTO?> = arrayOfNulls(size)
    }
}
