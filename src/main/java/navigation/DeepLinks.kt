package navigation

import android.net.Uri

/** The app's own links that its notifications open. */
object DeepLinks {
    /** The account tab, where the user signs in. */
    fun authUri(): Uri = Uri.parse("ticketapp://profile")
}
