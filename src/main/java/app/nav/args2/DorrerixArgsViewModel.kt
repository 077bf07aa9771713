package app.nav.args2

import android.os.Bundle
import androidx.navigation.NavArgs

// The promotion id comes under the key "id", as DorrerixDetailsDirections puts it.
data class DorrerixArgsViewModel(
    val dorrerixId: Int,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): DorrerixArgsViewModel {
                bundle.setClassLoader(DorrerixArgsViewModel::class.java.classLoader)
                return DorrerixArgsViewModel(
                    dorrerixId = if (bundle.containsKey("id")) {
                        bundle.getInt("id")
                    } else {
                        throw IllegalArgumentException("Required argument \"id\" is missing and does not have an android:defaultValue")
                    }
                )
        }
    }
}
