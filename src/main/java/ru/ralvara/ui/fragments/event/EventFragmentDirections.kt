/*
 * Builds navigation requests for every action reachable from the event screen. Each companion
 * factory returns either a nested data class or an ActionOnlyNavDirections that carries just an
 * action id. The nested classes keep their constructor values and write them into a new Bundle
 * under fixed string keys whenever arguments is read. Object arguments go in as Parcelable or
 * Serializable, chosen by checking the declared class. Some actions share ids or key names with
 * EventDirections, but these classes are separate types.
 */
package ru.ralvara.ui.fragments.event

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.LoyaltyProgramActionType
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.kmp.domain.media.MediaDTO

/**
 * The private constructor prevents instantiation, so only the companion factories and nested
 * classes are used.
 */
abstract class EventFragmentDirections private constructor() {
    public companion object {
        public fun openEventDescription(
            event: IxbeRiaDetailsDTO,
            openFrom: String,
            buyBtnEnabled: Boolean,
        ): NavDirections = OpenEventDescription(event, openFrom, buyBtnEnabled)

        /**
         * Only slug is required. For example, openLinkedEvent("x") gives eventId -1, type
         * EventType.EVENT, fromCart false and accessKey null.
         */
        public fun openLinkedEvent(
            slug: String,
            eventId: Int = -1,
            type: EventType = EventType.EVENT,
            fromCart: Boolean = false,
            openFrom: String = "",
            accessKey: String? = null,
        ): NavDirections = OpenLinkedEvent(slug, eventId, type, fromCart, openFrom, accessKey)

        public fun openFullscreenPhoto(
            eventTitle: String,
            currentPictureIndex: Int,
            galleryItemList: Array<MediaDTO>,
        ): NavDirections = OpenFullscreenPhotoFragment(eventTitle, currentPictureIndex, galleryItemList)

        public fun openLoyaltyProgram(from: LoyaltyProgramActionType, withBottomBar: Boolean):
                NavDirections = OpenLoyaltyProgram(from, withBottomBar)

        /**
         * ActionOnlyNavDirections supplies an empty Bundle, so these two actions pass no
         * arguments.
         */
        public fun openDefault(): NavDirections = ActionOnlyNavDirections(R.id.openDefault)

        public fun toSignIn(): NavDirections = ActionOnlyNavDirections(R.id.openLogin)

        /**
         * This uses the same action id and keys as EventDirections.OpenSectorSelectionFragment but
         * is a different class. Data class equality checks the class, so the two never compare
         * equal, even with the same values.
         */
        public fun openSectorSelectionById(graphId: Int, openFrom: String): NavDirections =
            OpenSectorSelectionFragment(graphId, openFrom)

        /**
         * This shares R.id.openEventTicketSelection with EventDirections.openEventTicketSelection,
         * but it writes only graphId and no "event" key.
         */
        public fun openNewTicketSelectionById(graphId: Int): NavDirections =
            OpenNewTicketSelection(graphId)

        public fun openShare(event: IxbeRiaDetailsDTO, bitmap: Uri): NavDirections =
            OpenShare(event, bitmap)

        public fun openVenue(venueId: Int): NavDirections =
            OpenVenueFragment(venueId)
        
        public fun openTicketsPreorder(eventId: Int, eventName: String): NavDirections =
            OpenTicketsPreorderFragment(eventId, eventName)
    }

    public data class OpenEventDescription(
        public val event: IxbeRiaDetailsDTO,
        public val openFrom: String,
        public val buyBtnEnabled: Boolean,
    ) : NavDirections {
        public override val actionId: Int = R.id.openEventDescription

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // This is the same declared-class check as in the other event-carrying actions:
                // Parcelable wins over Serializable, and if neither applies, reading arguments
                // throws.
                if (Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    result.putParcelable("event", this.event as Parcelable)
                } else if(Serializable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    result.putSerializable("event", this.event as Serializable)
                } else {
                    throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // The key strings are what a receiver must look up, so renaming one here changes
                // what it finds.
                result.putString("openFrom", this.openFrom)
                result.putBoolean("buyBtnEnabled", this.buyBtnEnabled)
                return result
            }
    }

    public data class OpenLinkedEvent(
        public val slug: String,
        public val eventId: Int,
        public val type: EventType,
        public val fromCart: Boolean,
        public val openFrom: String,
        public val accessKey: String?,
    ) : NavDirections {
        public override val actionId: Int = R.id.openLinkedEvent

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putInt("eventId", this.eventId)
                result.putString("slug", this.slug)
                // Unlike the other object arguments, this check has no throwing branch. If
                // EventType is neither Parcelable nor Serializable, the "type" key is simply left
                // out of the Bundle.
                if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
                    result.putParcelable("type", this.type as Parcelable)
                } else if(Serializable::class.java.isAssignableFrom(EventType::class.java)) {
                    result.putSerializable("type", this.type as Serializable)
                }
                result.putBoolean("fromCart", this.fromCart)
                result.putString("openFrom", this.openFrom)
                // accessKey may be null. Bundle.putString accepts null, so the key is present with
                // a null value rather than absent.
                result.putString("accessKey", this.accessKey)
                return result
            }
    }

    public data class OpenFullscreenPhotoFragment(
        public val eventTitle: String,
        public val currentPictureIndex: Int,
        public val galleryItemList: Array<MediaDTO>,
    ) : NavDirections {
        public override val actionId: Int = R.id.openFullscreenPhoto

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("eventTitle", this.eventTitle)
                // The index is not checked against the array size. For example, index 5 with three
                // gallery items is passed through unchanged.
                result.putInt("currentPictureIndex", this.currentPictureIndex)
                // putParcelableArray takes Parcelable elements, so this call compiles only while
                // MediaDTO implements Parcelable.
                result.putParcelableArray("galleryItemList", this.galleryItemList)
                return result
            }
    }

    public data class OpenLoyaltyProgram(
        public val from: LoyaltyProgramActionType,
        public val withBottomBar: Boolean,
    ) : NavDirections {
        public override val actionId: Int = R.id.openLoyaltyProgram

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // This is the same declared-class check, applied to LoyaltyProgramActionType, and
                // it throws if neither interface applies.
                if (Parcelable::class.java.isAssignableFrom(LoyaltyProgramActionType::class.java)) {
                    result.putParcelable("from", this.from as Parcelable)
                } else if(Serializable::class.java.isAssignableFrom(LoyaltyProgramActionType::class.java)) {
                    result.putSerializable("from", this.from as Serializable)
                } else {
                    throw UnsupportedOperationException(LoyaltyProgramActionType::class.java.name
                            + " must implement Parcelable or Serializable or must be an Enum.")
                }
                result.putBoolean("withBottomBar", this.withBottomBar)
                return result
            }
    }

    public data class OpenSectorSelectionFragment(
        public val graphId: Int,
        public val openFrom: String,
    ) : NavDirections {
        public override val actionId: Int = R.id.openSectorSelection

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                result.putString("openFrom", this.openFrom)
                // graphId is written as an Int without any range check, so negative or zero ids
                // pass through as they are.
                result.putInt("graphId", this.graphId)
                return result
            }
    }

    public data class OpenNewTicketSelection(
        public val graphId: Int,
    ) : NavDirections {
        public override val actionId: Int = R.id.openEventTicketSelection

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The Bundle holds only graphId, so this direction carries no event data.
                result.putInt("graphId", this.graphId)
                return result
            }
    }

    public data class OpenShare(
        public val event: IxbeRiaDetailsDTO,
        public val bitmap: Uri,
    ) : NavDirections {
        public override val actionId: Int = R.id.openShare

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The event goes through the same Parcelable, then Serializable, then throw check
                // as in OpenEventDescription.
                if (Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    result.putParcelable("event", this.event as Parcelable)
                } else if(Serializable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
                    result.putSerializable("event", this.event as Serializable)
                } else {
                    throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // android.net.Uri implements Parcelable, so the Uri is stored with putParcelable
                // under "bitmap".
                if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putParcelable("bitmap", this.bitmap as Parcelable)
                } else if(Serializable::class.java.isAssignableFrom(Uri::class.java)) {
                    result.putSerializable("bitmap", this.bitmap as Serializable)
                } else {
                    throw UnsupportedOperationException(Uri::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                return result
            }
    }

    public data class OpenVenueFragment(
        public val venueId: Int,
    ) : NavDirections {
        public override val actionId: Int = R.id.openVenue

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // The venue id is stored as given, with no check on its value.
                result.putInt("venueId", this.venueId)
                return result
            }
    }

    public data class OpenTicketsPreorderFragment(
        public val eventId: Int,
        public val eventName: String,
    ) : NavDirections {
        public override val actionId: Int = R.id.openTicketsPreorder

        public override val arguments: Bundle
            get() {
                val result = Bundle()
                // eventId and eventName are stored independently. Nothing ties the name to the id.
                result.putInt("eventId", this.eventId)
                result.putString("eventName", this.eventName)
                return result
            }
    }
}
