/*
 * Defines the actions a push notification can carry as a sealed hierarchy that Android can pass in
 * a Parcel. Each subclass maps its own fields onto the shared id, action and title. Each writes
 * those fields in a fixed order that its nested creator reads back in the same order. The static
 * CREATOR field is what the platform looks up when unparcelling. Equality and hashing use only
 * each subclass's own fields.
 */
package app.push

import android.os.Parcel
import android.os.Parcelable
import deeplink.DeepLinkData

/**
 * Common view of every action: id is always non-null and action holds the target string. Only
 * ButtonAction fills title; the other two subclasses leave it null.
 */
sealed class Action(
    val id: String,
    val action: String?,
    val title: String? = null
) : Parcelable {

    /**
     * Deep-link action with no title; both constructor values feed the base id and action
     * directly.
     */
    class DeepLinkAction(
        val deepLinkId: String,
        val deepLink: String?
    ) : Action(deepLinkId, deepLink) {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            // Equality requires both objects to be DeepLinkAction, so a ButtonAction with the same
            // id and action never matches.
            if (other !is DeepLinkAction) return false

            if (deepLinkId != other.deepLinkId) return false
            if (deepLink != other.deepLink) return false

            return true
        }

        override fun hashCode(): Int {
            var result = deepLinkId.hashCode()
            // A null deepLink contributes 0, so two actions with the same id and null links hash
            // alike.
            result = 31 * result + (deepLink?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "DeepLinkAction(id=$deepLinkId, deepLink=$deepLink)"
        }

        /**
         * The order here must match createFromParcel: the id first, then the nullable link.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(deepLinkId)
            out.writeString(deepLink)
        }

        class DeepLinkActionCreator : Parcelable.Creator<DeepLinkAction> {
            override fun createFromParcel(parcel: Parcel): DeepLinkAction {
                // The first string is the id, which writeToParcel always writes from a non-null
                // property, hence the non-null assertion; the second string may be null.
                return DeepLinkAction(parcel.readString()!!, parcel.readString())
            }

            override fun newArray(size: Int): Array<DeepLinkAction?> {
                return arrayOfNulls(size)
            }
        }
        companion object {
            /**
             * JvmField exposes CREATOR as a static field, which the Parcelable lookup requires.
             */
            @JvmField
            val CREATOR: Parcelable.Creator<DeepLinkAction> = DeepLinkActionCreator()
        }
    }

    /**
     * The only subclass that sets the base title, passing buttonTitle through.
     */
    class ButtonAction(
        val buttonId: String,
        val buttonAction: String?,
        val buttonTitle: String?
    ) : Action(buttonId, buttonAction, buttonTitle) {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ButtonAction) return false

            if (buttonId != other.buttonId) return false
            if (buttonAction != other.buttonAction) return false
            if (buttonTitle != other.buttonTitle) return false

            return true
        }

        override fun hashCode(): Int {
            var result = buttonId.hashCode()
            // Each field is folded in with the multiplier 31; for an id hash h with both nullable
            // fields null, the result is 31 * (31 * h + 0) + 0 = 961h.
            result = 31 * result + (buttonAction?.hashCode() ?: 0)
            result = 31 * result + (buttonTitle?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "ButtonAction(id=$buttonId, buttonAction=$buttonAction, buttonTitle=$buttonTitle)"
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(buttonId)
            out.writeString(buttonAction)
            out.writeString(buttonTitle)
        }

        class ButtonActionCreator : Parcelable.Creator<ButtonAction> {
            override fun createFromParcel(parcel: Parcel): ButtonAction {
                // Reads the id, action and title in the order writeToParcel wrote them; because
                // all three are strings, swapping any two would silently exchange values.
                return ButtonAction(parcel.readString()!!, parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<ButtonAction?> {
                return arrayOfNulls(size)
            }
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ButtonAction> = ButtonActionCreator()
        }
    }

    /**
     * The base action is the link's url, so code reading Action.action sees it without knowing
     * this subclass.
     */
    class ExternalDeepLinkAction(
        val externalId: String,
        val deepLinkData: DeepLinkData.ExternalDeepLink
    ) : Action(externalId, deepLinkData.url) {
        override fun describeContents(): Int {
            return 0
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExternalDeepLinkAction) return false

            if (externalId != other.externalId) return false
            // Comparison of the nested data object is delegated to its own equals.
            if (deepLinkData != other.deepLinkData) return false

            return true
        }

        override fun hashCode(): Int {
            var result = externalId.hashCode()
            result = 31 * result + deepLinkData.hashCode()
            return result
        }

        override fun toString(): String {
            return "ExternalDeepLinkAction(id=$externalId, deepLinkData=$deepLinkData)"
        }

        /**
         * The data object writes itself inline without a class-name header, so the creator must
         * read it with DeepLinkData.ExternalDeepLink.CREATOR at this same position.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(externalId)
            deepLinkData.writeToParcel(out, flags)
        }

        class ExternalDeepLinkActionCreator : Parcelable.Creator<ExternalDeepLinkAction> {
            override fun createFromParcel(parcel: Parcel): ExternalDeepLinkAction {
                // The nested object is rebuilt through its own creator, matching the inline write,
                // rather than through a generic readParcelable.
                return ExternalDeepLinkAction(
                    parcel.readString()!!,
                    DeepLinkData.ExternalDeepLink.CREATOR.createFromParcel(parcel)
                )
            }

            override fun newArray(size: Int): Array<ExternalDeepLinkAction?> {
                return arrayOfNulls(size)
            }
        }
        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ExternalDeepLinkAction> = ExternalDeepLinkActionCreator()
        }
    }
}
