/*
 * Builds a profile item from the stored session user: a display name, birth date, email, phone and
 * bonus balance. When all three name parts are missing, a localized anonymous label is used
 * instead.
 */
package app.checkout4

import android.content.Context
import app.feed.items.ProfileItem
import app.ralvara.settings.SessionStorage

object UserInfoMapper {

    fun createInfo(context: Context, kmpPrefs: SessionStorage): ProfileItem {
        // The name counts as empty only if last, first and middle names are all null or empty.
        // Having just one of them is enough to use the real name.
        val nameEmpty = isNameEmpty(kmpPrefs)
        val profileName =
            if (nameEmpty) context.getString(R.string.text_anon_user) else buildFullName(kmpPrefs)

        val name = profileName.trim()
        val date = kmpPrefs.user?.birthDate
        // Email falls back to an empty string, while the birth date and phone stay nullable.
        val email = kmpPrefs.user?.email ?: ""
        val phone = kmpPrefs.user?.phoneNumber
        val bonusBalance = kmpPrefs.bonusBalance
        return ProfileItem(
            fullName = name,
            label = date,
            email = email,
            subtitle = phone,
            count = bonusBalance
        )
    }

    private fun buildFullName(kmpPrefs: SessionStorage): String {
        val lastName = kmpPrefs.user?.lastName ?: ""
        val firstName = kmpPrefs.user?.firstName ?: ""
        val middleName = kmpPrefs.user?.middleName ?: ""
        // The parts are always joined with two spaces, so a missing part leaves spaces behind.
        // With only a last name "A", the result is "A  ", and the trim in createInfo turns it into
        // "A". With only a last name "A" and a middle name "C", the result is "A  C", and the
        // inner double space survives the trim.
        return "$lastName $firstName $middleName"
    }

    private fun isNameEmpty(kmpPrefs: SessionStorage): Boolean {
        return kmpPrefs.user?.lastName.isNullOrEmpty() &&
                kmpPrefs.user?.firstName.isNullOrEmpty() &&
                kmpPrefs.user?.middleName.isNullOrEmpty()
    }
}
