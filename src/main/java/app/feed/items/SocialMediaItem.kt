/*
 * Social login option pairing a SocialType with its login URL and an icon resource chosen from the
 * type.
 */
package app.feed.items

import app.res.DrawableRes
import ru.ralvara.kmp.domain.auth.SocialType

class SocialMediaItem(val type: SocialType, val loginUrl: String) {
    /**
     * The when has no else branch, so every SocialType value needs a case here for this to
     * compile.
     */
    val labelRes: Int = when (type) {
        SocialType.VK -> DrawableRes.icVk
        SocialType.ALFA_BANK -> DrawableRes.icAlfaBank
        SocialType.OK -> DrawableRes.icOk
    }

    /**
     * labelRes is left out because it follows from type.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SocialMediaItem) return false
        if (type != other.type) return false
        if (loginUrl != other.loginUrl) return false
        return true
    }

    /**
     * For example, the hash is 31 times the type's hash plus loginUrl's hash.
     */
    override fun hashCode(): Int {
        var result = type.hashCode()
        result = 31 * result + loginUrl.hashCode()
        return result
    }

    override fun toString(): String = "SocialMediaItem(type=$type, loginUrl=$loginUrl)"
}
