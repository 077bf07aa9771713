/*
 * Carries what a ticket-selection screen is opened with: an event details object, two ints, an int
 * array of sector ids, four strings and an array of cart tickets. fromBundle requires all nine
 * keys and has no defaults. It reads them in declaration order, so the first missing or null key
 * is the one reported. Because sectorId and tickets are arrays, equals, hashCode and toString are
 * written out to work on array contents instead of references.
 */
package app.navargs

import androidx.navigation.NavArgs
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO

data class TicketsSelectionFragmentArgs(
    val event: IxbeRiaDetailsDTO,
    val eventId: Int,
    val sectorId: IntArray,
    val title: String,
    val subtitle: String,
    val url: String,
    val advertId: Int,
    val semanticUrl: String,
    val tickets: Array<CartTicketDTO>
) : NavArgs {
    /**
     * Fields are compared in declaration order and the method returns false at the first mismatch.
     * event uses its own equals, while sectorId and tickets are compared element by element, so
     * equal tickets held in two new arrays still match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        other as TicketsSelectionFragmentArgs
        if (event != other.event) return false
        if (eventId != other.eventId) return false
        if (!sectorId.contentEquals(other.sectorId)) return false
        if (title != other.title) return false
        if (subtitle != other.subtitle) return false
        if (url != other.url) return false
        if (advertId != other.advertId) return false
        if (semanticUrl != other.semanticUrl) return false
        if (!tickets.contentEquals(other.tickets)) return false
        return true
    }

    /**
     * Each step multiplies the running value by 31 and adds the next field's hash, and Int
     * overflow wraps silently. For example, with an event hash of 1 and eventId 2, the value after
     * two steps is 31*1+2 = 33. The arrays use contentHashCode so the result agrees with equals.
     */
    override fun hashCode(): Int {
        var result = event.hashCode()
        result = 31 * result + eventId
        result = 31 * result + sectorId.contentHashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + subtitle.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + advertId
        result = 31 * result + semanticUrl.hashCode()
        result = 31 * result + tickets.contentHashCode()
        return result
    }

    /**
     * contentToString prints the array elements; for example, sectorId holding 3 and 7 appears as
     * [3, 7] rather than an identity string.
     */
    override fun toString(): String {
        return "TicketsSelectionFragmentArgs(event=$event, eventId=$eventId, sectorId=${ sectorId.contentToString() }, title=$title, subtitle=$subtitle, url=$url, advertId=$advertId, semanticUrl=$semanticUrl, tickets=${ tickets.contentToString() })"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TicketsSelectionFragmentArgs {
            // This must run before bundle.get, so that IxbeRiaDetailsDTO and CartTicketDTO values
            // can be unpacked with this class's loader.
            bundle.setClassLoader(TicketsSelectionFragmentArgs::class.java.classLoader)
            if (!bundle.containsKey("event")) {
                throw IllegalArgumentException("Required argument \"event\" is missing and does not have an android:defaultValue")
            }
            // This checks the declared class rather than the stored value, so the outcome is fixed
            // for the class. It throws UnsupportedOperationException only when the type is neither
            // Parcelable nor Serializable.
            if (!Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java) &&
                !Serializable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)
            ) {
                throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
            }
            // A stored value of another type fails the cast with ClassCastException, while a
            // stored null throws IllegalArgumentException.
            val event: IxbeRiaDetailsDTO = bundle.get("event") as IxbeRiaDetailsDTO?
                ?: throw IllegalArgumentException("Argument \"event\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("eventId")) {
                throw IllegalArgumentException("Required argument \"eventId\" is missing and does not have an android:defaultValue")
            }
            // The key check above is what makes eventId required; getInt alone would quietly
            // return 0 for a missing key.
            val eventId: Int = bundle.getInt("eventId")
            if (!bundle.containsKey("sectorId")) {
                throw IllegalArgumentException("Required argument \"sectorId\" is missing and does not have an android:defaultValue")
            }
            // An empty array is accepted; only a missing key or a stored null is rejected.
            val sectorId: IntArray = bundle.getIntArray("sectorId")
                ?: throw IllegalArgumentException("Argument \"sectorId\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("title")) {
                throw IllegalArgumentException("Required argument \"title\" is missing and does not have an android:defaultValue")
            }
            val title: String = bundle.getString("title")
                ?: throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("subtitle")) {
                throw IllegalArgumentException("Required argument \"subtitle\" is missing and does not have an android:defaultValue")
            }
            val subtitle: String = bundle.getString("subtitle")
                ?: throw IllegalArgumentException("Argument \"subtitle\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("url")) {
                throw IllegalArgumentException("Required argument \"url\" is missing and does not have an android:defaultValue")
            }
            val url: String = bundle.getString("url")
                ?: throw IllegalArgumentException("Argument \"url\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("advertId")) {
                throw IllegalArgumentException("Required argument \"advertId\" is missing and does not have an android:defaultValue")
            }
            // As with eventId, a present key is required, so a legitimately stored 0 is accepted
            // but an absent key is not.
            val advertId: Int = bundle.getInt("advertId")
            if (!bundle.containsKey("semanticUrl")) {
                throw IllegalArgumentException("Required argument \"semanticUrl\" is missing and does not have an android:defaultValue")
            }
            val semanticUrl: String = bundle.getString("semanticUrl")
                ?: throw IllegalArgumentException("Argument \"semanticUrl\" is marked as non-null but was passed a null value.")
            if (!bundle.containsKey("tickets")) {
                throw IllegalArgumentException("Required argument \"tickets\" is missing and does not have an android:defaultValue")
            }
            // Every element is cast to CartTicketDTO, so a mixed array throws ClassCastException.
            // map and toTypedArray then build a new typed array from the cast elements.
            val tickets: Array<CartTicketDTO> = bundle.getParcelableArray("tickets")
                ?.map { it as CartTicketDTO }
                ?.toTypedArray()
                ?: throw IllegalArgumentException("Argument \"tickets\" is marked as non-null but was passed a null value.")
            return TicketsSelectionFragmentArgs(event, eventId, sectorId, title, subtitle, url, advertId, semanticUrl, tickets)
        }
    }
}
