/*
 * Lists the kinds of customer info fields, each paired with a lowercase type string, and parcels
 * an entry by its constant name. fromType matches the lowercase string, but parceling uses the
 * name with valueOf. So DATEPICKER travels as "DATEPICKER", not "datepicker".
 */
package ru.ralvara.kmp.domain.bratatec

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class CustomerInfoSettingTypeDTO(val type: String) : Parcelable {
  TEXT("text"),
  DATEPICKER("datepicker"),
  CHECKBOX("checkbox");

  companion object {
    @JvmField
    val CREATOR: Parcelable.Creator<CustomerInfoSettingTypeDTO> = CustomerInfoSettingTypeCreator()

    // Falls back to TEXT when no entry has the given type
    fun fromType(type: String?) = entries.find { it.type == type } ?: TEXT
  }

  override fun describeContents() = 0

  override fun writeToParcel(dest: Parcel, flags: Int) {
    dest.writeString(name)
  }

  class CustomerInfoSettingTypeCreator : Parcelable.Creator<CustomerInfoSettingTypeDTO> {
    /**
     * A null string fails on !!, and a name that matches no constant makes valueOf throw.
     */
    override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

    override fun newArray(size: Int): Array<CustomerInfoSettingTypeDTO?> = arrayOfNulls(size)
  }
}
