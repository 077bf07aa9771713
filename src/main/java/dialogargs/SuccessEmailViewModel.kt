package dialogargs

import android.os.Bundle
import androidx.navigation.NavArgs

/** The success-email dialog's arguments, as AuthDialogDirections.ShowSuccessEmailDialog writes them. */
data class SuccessEmailViewModel(val message: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SuccessEmailViewModel {
            bundle.classLoader = SuccessEmailViewModel::class.java.classLoader
            return SuccessEmailViewModel(bundle.getString("message") ?: "")
        }
    }
}
