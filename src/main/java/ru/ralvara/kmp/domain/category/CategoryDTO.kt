/*
 * Models a two-level category tree in which parent categories hold a list of subcategories, and
 * each category has an id, a name, a visibility flag and an optional count of active events. Both
 * kinds implement Parcelable by hand. A parent writes its own fields, then the child count, then
 * each child in the subcategory layout, then its own count. Its CREATOR reads the fields back in
 * exactly that order and hands each child record to the subcategory CREATOR. Equality and hashing
 * cover every constructor field.
 */
package ru.ralvara.kmp.domain.category

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

@Keep
@kotlinx.serialization.Serializable
sealed class CategoryDTO(open val id: Int, open val name: String, open val isVisible: Boolean) : Parcelable {
    class SubcategoryDTO(
        override val id: Int,
        override val name: String,
        override val isVisible: Boolean,
        val countActiveEvents : Int? = null,
    ) : CategoryDTO(id, name, isVisible) {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            // Visibility is stored as 1 or 0, and the reader treats any nonzero value as true.
            dest.writeInt(if (isVisible) 1 else 0)
            // A nullable count is encoded with a presence flag: a lone 0 stands for null, and 1
            // followed by the value stands for a number, so a count of 5 is written as 1, 5.
            if (countActiveEvents == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(countActiveEvents)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is SubcategoryDTO) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (isVisible != other.isVisible) return false
            if (countActiveEvents != other.countActiveEvents) return false

            return true
        }

        override fun hashCode(): Int {
            var result = id
            result = 31 * result + name.hashCode()
            result = 31 * result + isVisible.hashCode()
            result = 31 * result + (countActiveEvents?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "SubcategoryDTO(id=$id, name=$name, isVisible=$isVisible, countActiveEvents=$countActiveEvents)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SubcategoryDTO> = object : Parcelable.Creator<SubcategoryDTO> {
                // Constructor arguments are evaluated left to right, so the reads match the write
                // order; the last argument reads the flag and reads the value only when the flag
                // is nonzero.
                override fun createFromParcel(parcel: Parcel) = SubcategoryDTO(
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    if (parcel.readInt() == 0) null else parcel.readInt()
                )

                override fun newArray(size: Int) = arrayOfNulls<SubcategoryDTO>(size)
            }
        }
    }

    class ParentCategoryDTO(
        override val id: Int,
        override val name: String,
        override val isVisible: Boolean,
        val children: List<SubcategoryDTO>,
        val countActiveEvents : Int?,
    ) : CategoryDTO(id, name, isVisible) {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(id)
            dest.writeString(name)
            dest.writeInt(if (isVisible) 1 else 0)
            // The size comes before the children so the reader knows how many subcategory records
            // to read before the trailing count flag.
            dest.writeInt(children.size)
            for (child in children)
                // Each child is written inline with no type marker, and the reader assumes every
                // record here is a SubcategoryDTO.
                child.writeToParcel(dest, flags)
            if (countActiveEvents == null) dest.writeInt(0)
            else {
                dest.writeInt(1)
                dest.writeInt(countActiveEvents)
            }
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true

            if (other !is ParentCategoryDTO) return false

            if (id != other.id) return false
            if (name != other.name) return false
            if (isVisible != other.isVisible) return false
            // List equality compares the children element by element through
            // SubcategoryDTO.equals, so their order matters.
            if (children != other.children) return false
            if (countActiveEvents != other.countActiveEvents) return false

            return true
        }

        override fun hashCode(): Int {
            // Combines the same fields that equals compares with a multiplier of 31, so equal
            // objects get equal hashes; a null count adds 0.
            var result = id
            result = 31 * result + name.hashCode()
            result = 31 * result + isVisible.hashCode()
            result = 31 * result + children.hashCode()
            result = 31 * result + (countActiveEvents?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ParentCategoryDTO(id=$id, name=$name, isVisible=$isVisible, children=$children, countActiveEvents=$countActiveEvents)"
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ParentCategoryDTO> = object : Parcelable.Creator<ParentCategoryDTO> {
                override fun createFromParcel(parcel: Parcel): ParentCategoryDTO {
                    val id = parcel.readInt()
                    val name = parcel.readString()!!
                    val visible = parcel.readInt() != 0
                    val childrenSize = parcel.readInt()
                    // Capacity comes from the written size; with a size of 2, two subcategory
                    // records are read here before the parent's count flag.
                    val children = ArrayList<SubcategoryDTO>(childrenSize)
                    for (i in 0 until childrenSize)
                        children.add(SubcategoryDTO.CREATOR.createFromParcel(parcel))
                    val countActiveEvents = if (parcel.readInt() == 0) null else parcel.readInt()
                    return ParentCategoryDTO(id, name, visible, children, countActiveEvents)
                }

                override fun newArray(size: Int) = arrayOfNulls<ParentCategoryDTO>(size)
            }
        }
    }
}
