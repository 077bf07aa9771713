package links

import android.net.Uri

/** The app's own ticketapp:// links, one for each screen DeepLinkHandlerImpl opens from them. */
object AppLinks {
    val home: Uri = Uri.parse("ticketapp://home")
    val profile: Uri = Uri.parse("ticketapp://profile")
    val basket: Uri = Uri.parse("ticketapp://basket")
    val ticket: Uri = Uri.parse("ticketapp://ticket")
    val generalTab: Uri = Uri.parse("ticketapp://general")
    val favorites: Uri = Uri.parse("ticketapp://favorites")
    val selections: Uri = Uri.parse("ticketapp://selections")
    val map: Uri = Uri.parse("ticketapp://map")
    val notifications: Uri = Uri.parse("ticketapp://notifications")
    val subscription: Uri = Uri.parse("ticketapp://subscription")
    val personalSelections: Uri = Uri.parse("ticketapp://personal-selections")
    val search: Uri = Uri.parse("ticketapp://search")
    val certificates: Uri = Uri.parse("ticketapp://certificates")
}
