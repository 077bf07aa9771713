package arguments

import android.os.Bundle
import androidx.navigation.NavArgs

data class EditPasswordDialogArgs(val password: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): EditPasswordDialogArgs {
            bundle.setClassLoader(EditPasswordDialogArgs::class.java.classLoader)
            val password = bundle.getString("password")
                ?: throw IllegalArgumentException("Required argument \"password\" is missing and does not have an android:defaultValue")
            return EditPasswordDialogArgs(password)
        }
    }
}
