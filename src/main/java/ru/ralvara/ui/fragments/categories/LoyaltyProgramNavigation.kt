/*
 * Builds NavDirections for the loyalty program destinations. OpenLoyaltyProgram carries the action
 * type and a bottom-bar flag. The home and catalog directions carry only an action id and no
 * arguments. The companion functions are the entry points, and toLoyaltyProgram defaults
 * withBottomBar to true.
 */
package ru.ralvara.ui.fragments.categories

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R
import ru.ralvara.core.domain.LoyaltyProgramActionType
import java.io.Serializable

abstract class LoyaltyProgramNavigation {

    data class OpenLoyaltyProgram(
        val from: LoyaltyProgramActionType,
        val withBottomBar: Boolean,
    ) : NavDirections {

        override val actionId: Int = R.id.toOpenLoyaltyProgram

        /**
         * A fresh Bundle is built on every read of arguments. The receiving destination reads the
         * values under the keys "from" and "withBottomBar".
         */
        override val arguments: Bundle
            get() {
                val result = Bundle()
                // The action type is stored either as Parcelable or as Serializable, whichever it implements
                if (Parcelable::class.java.isAssignableFrom(LoyaltyProgramActionType::class.java)) {
                    result.putParcelable("from", from as Parcelable)
                } else if (Serializable::class.java.isAssignableFrom(LoyaltyProgramActionType::class.java)) {
                    result.putSerializable("from", from as Serializable)
                } else {
                    // This branch is reached only when arguments is read, not when the object is
                    // constructed. Enums pass the Serializable check, because every Kotlin enum is
                    // Serializable.
                    throw UnsupportedOperationException(
                        LoyaltyProgramActionType::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                result.putBoolean("withBottomBar", withBottomBar)
                return result
            }
    }

    companion object {
        fun toLoyaltyProgram(
            from: LoyaltyProgramActionType,
            withBottomBar: Boolean = true,
        ): NavDirections = OpenLoyaltyProgram(
            from = from,
            withBottomBar = withBottomBar,
        )

        fun toLoyaltyHome(): NavDirections = ActionOnlyNavDirections(R.id.toOpenLoyaltyHome)

        fun toLoyaltyCatalog(): NavDirections = ActionOnlyNavDirections(R.id.action_global_loyalty_catalog)
    }
}
