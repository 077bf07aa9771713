package args

import android.os.Bundle
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.LoyaltyProgramActionType

/**
 * Arguments of the loyalty programme screen, under the keys its directions write: "from" (required)
 * and "withBottomBar" (true when absent).
 */
data class LoyaltyProgramArgs(
    val actionType: LoyaltyProgramActionType,
    val bonusesVisible: Boolean = true,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): LoyaltyProgramArgs {
            bundle.setClassLoader(LoyaltyProgramArgs::class.java.classLoader)
            val actionType = bundle.get("from") as LoyaltyProgramActionType?
                ?: throw IllegalArgumentException("Required argument \"from\" is missing and does not have an android:defaultValue")
            return LoyaltyProgramArgs(actionType, bundle.getBoolean("withBottomBar", true))
        }
    }
}
