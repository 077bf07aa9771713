/*
 * Represents a saved favorite, with an optional slug and title plus the SearchDTO that describes
 * it, and can be sent between Android components in a Parcel. The nested SearchDTO goes inline in
 * the same parcel, right after the two strings.
 */
package ru.ralvara.kmp.domain.user.favorites

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import ru.ralvara.kmp.domain.search.SearchDTO

@Keep
data class UserFavoritesDTO(
    val slug: String?,
    val title: String?,
    val searchDTO: SearchDTO,
) : Parcelable {

    class FavoritesCreator : Parcelable.Creator<UserFavoritesDTO> {
        /**
         * The !! throws NullPointerException if the framework passes a null parcel.
         */
        override fun createFromParcel(source: Parcel?): UserFavoritesDTO = UserFavoritesDTO(source!!)
        override fun newArray(size: Int): Array<UserFavoritesDTO?> = arrayOfNulls(size)
    }

    /**
     * Calls SearchDTO's CREATOR directly on the same parcel, so its fields must follow slug and
     * title with no null marker, and searchDTO is never null.
     */
    private constructor(source: Parcel) : this(
        slug = source.readString(),
        title = source.readString(),
        searchDTO = SearchDTO.CREATOR.createFromParcel(source)
    )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(this@UserFavoritesDTO.slug)
        writeString(this@UserFavoritesDTO.title)
        // Writes the nested object after the strings, in the order the private constructor reads
        // them back.
        this@UserFavoritesDTO.searchDTO.writeToParcel(this, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UserFavoritesDTO> = FavoritesCreator()
    }
}
