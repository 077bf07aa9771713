package navigation

import android.net.Uri
import android.os.Bundle
import androidx.navigation.NavArgs
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO

/**
 * [posterUri] is the poster image its directions write under "bitmap".
 */
data class ShareFragmentArgs(val event: IxbeRiaDetailsDTO, val posterUri: Uri) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ShareFragmentArgs {
            bundle.setClassLoader(ShareFragmentArgs::class.java.classLoader)
            val event = bundle.get("event") as IxbeRiaDetailsDTO?
                ?: throw IllegalArgumentException("Required argument \"event\" is missing and does not have an android:defaultValue")
            val posterUri = bundle.getParcelable<Uri>("bitmap")
                ?: throw IllegalArgumentException("Required argument \"bitmap\" is missing and does not have an android:defaultValue")
            return ShareFragmentArgs(event, posterUri)
        }
    }
}
