package args

import android.os.Bundle
import androidx.navigation.NavArgs

data class SchemeFragmentArgs(val graphId: Int) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SchemeFragmentArgs {
            bundle.setClassLoader(SchemeFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("graphId")) {
                throw IllegalArgumentException("Required argument \"graphId\" is missing and does not have an android:defaultValue")
            }
            return SchemeFragmentArgs(bundle.getInt("graphId"))
        }
    }
}
