/*
 * Builds navigation requests for sector selection and event ticket selection, each one a value
 * that pairs an action id with an argument Bundle. The companion factories only construct the
 * nested data classes. The navigation component then reads actionId and arguments from the
 * returned NavDirections.
 */
package ru.ralvara.ui.fragments.event

import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO

/**
 * The private constructor prevents instantiation, so callers go through the companion factories.
 */
abstract class EventDirections private constructor() {
    public companion object {
        public fun openSectorSelection(graphId: Int, openFrom: String): NavDirections =
            OpenSectorSelectionFragment(graphId, openFrom)

        public fun openEventTicketSelection(event: IxbeRiaDetailsDTO, graphId: Int): NavDirections =
            OpenNewTicketSelection(event, graphId)
    }

    public data class OpenSectorSelectionFragment(
        public val graphId: Int,
        public val openFrom: String,
    ) : NavDirections {
        public override val actionId: Int = R.id.openSectorSelection

        public override val arguments: Bundle
            get() {
                // Each read of arguments builds a new Bundle, so editing one returned Bundle does
                // not affect later reads.
                val result = Bundle()
                result.putString("openFrom", this.openFrom)
                result.putInt("graphId", this.graphId)
                return result
            }
    }

    public data class OpenNewTicketSelection(
        public val event: IxbeRiaDetailsDTO,
        public val graphId: Int,
    ) : NavDirections {
        public override val actionId: Int = R.id.openEventTicketSelection

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The check runs on the declared class, not on the runtime object, so the branch
                // is fixed for IxbeRiaDetailsDTO. If that class implements neither Parcelable nor
                // Serializable, reading arguments throws UnsupportedOperationException.
                if (Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    result.putParcelable("event", this.event as Parcelable)
                } else if(Serializable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    result.putSerializable("event", this.event as Serializable)
                } else {
                    throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putInt("graphId", this.graphId)
                return result
            }
    }
}
