/*
 * Describes the navigation actions available from the scheme screen as NavDirections. OpenCart
 * packs the tickets, the sector info, the graph id and two flags into an argument Bundle under
 * fixed keys. oldFlow is an action that carries no arguments. The companion functions are the
 * entry points, and both return the base NavDirections type.
 */
package ru.ralvara.ui.fragments.scheme

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import ru.ralvara.R
import ru.ralvara.core.domain.cart.CartTicketDTO
import ru.ralvara.core.domain.cart.SectorInfoDTO

internal abstract class SchemeNavDirections {

    public class OpenCart(
        public val tickets: Array<CartTicketDTO>,
        public val sectorsInfo: Array<SectorInfoDTO>,
        public val graphId: Int,
        public val isInsured: Boolean,
        public val promocodeLocked: Boolean,
    ) : NavDirections {
        override public val actionId: Int = R.id.openCart

        /**
         * A new Bundle is built on every read. The key strings must match the argument names of
         * the openCart destination in the navigation graph.
         */
        override public val arguments: Bundle
            get() {
                val result = Bundle()
                // putParcelableArray needs Array<Parcelable>, so the typed array is cast. The cast
                // succeeds only while CartTicketDTO and SectorInfoDTO are Parcelable.
                result.putParcelableArray("tickets", this.tickets as Array<Parcelable>)
                result.putBoolean("isInsured", this.isInsured)
                result.putBoolean("promocodeLocked", this.promocodeLocked)
                result.putParcelableArray("sectorsInfo", this.sectorsInfo as Array<Parcelable>)
                result.putInt("graphId", this.graphId)
                return result
            }

        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            // The check compares exact runtime classes, not subtypes.
            if (other == null || other::class != this::class) {
                return false
            }
            other as OpenCart
            if (tickets != other.tickets) return false
            if (sectorsInfo != other.sectorsInfo) return false
            if (graphId != other.graphId) return false
            if (isInsured != other.isInsured) return false
            if (promocodeLocked != other.promocodeLocked) return false

            return true
        }

        override fun hashCode(): Int {
            // Array contents are hashed, not array identity, and each field is folded in as 31 ×
            // previous + next.
            var result = tickets.contentHashCode()
            result = 31 * result + sectorsInfo.contentHashCode()
            result = 31 * result + graphId
            result = 31 * result + isInsured.hashCode()
            result = 31 * result + promocodeLocked.hashCode()
            return result
        }

        /**
         * contentToString prints the array elements rather than the array identity.
         */
        override fun toString(): String {
            return "OpenCart(tickets=${tickets.contentToString()}, sectorsInfo=${sectorsInfo.contentToString()}, graphId=${graphId}, isInsured=${isInsured}, promocodeLocked=${promocodeLocked})"
        }
    }

    public companion object {
        public fun openCart(
            tickets: Array<CartTicketDTO>,
            sectorsInfo: Array<SectorInfoDTO>,
            graphId: Int,
            isInsured: Boolean,
            promocodeLocked: Boolean,
        ): NavDirections = OpenCart(tickets, sectorsInfo, graphId, isInsured, promocodeLocked)

        /**
         * ActionOnlyNavDirections carries only the R.id.oldFlow action id and an empty arguments
         * Bundle.
         */
        public fun oldFlow(): NavDirections = ActionOnlyNavDirections(R.id.oldFlow)
    }
}
