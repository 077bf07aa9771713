/*
 * Builds the navigation requests that an event screen hands to the Navigation component. Each
 * companion factory wraps its parameters in a private data class that implements NavDirections,
 * pairing a fixed destination action id with an arguments getter. Callers only ever see the
 * NavDirections interface. A navigator reads actionId to choose the route and arguments to get a
 * Bundle, whose keys the target screen must read by the same names. Object arguments are sorted at
 * run time into Parcelable or Serializable Bundle entries by checking the declared class.
 */
package ru.ralvara.feature.event.ui.fragments

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.core.domain.FilterDTO
import ru.ralvara.core.domain.LoyaltyProgramActionType
import ru.ralvara.core.domain.event.EventType
import ru.ralvara.core.domain.event.IxbeRiaDetailsDTO
import ru.ralvara.feature.event.R
import ru.ralvara.kmp.domain.media.MediaDTO

/**
 * The private constructor stops instances of the outer class, so all use goes through the
 * companion factories.
 */
class EventFragmentDirections private constructor() {
  private data class OpenSchedule(
    val openFrom: String,
    val filter: FilterDTO?,
  ) : NavDirections {
    override val actionId: Int = R.id.open_schedule

    /**
     * Each read of arguments builds a fresh Bundle. FilterDTO is tested for Parcelable first, so a
     * type implementing both interfaces is stored as Parcelable. If it implements neither, no
     * filter key is written and nothing is thrown, unlike the getters that end in an else branch.
     * A null filter is still stored under its key as a null value.
     */
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("openFrom", this.openFrom)
        if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java)) {
          result.putParcelable("filter", this.filter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
          result.putSerializable("filter", this.filter as Serializable?)
        }
        return result
      }
  }

  /**
   * Holds only strings and a flag, which Bundle stores directly, so no type check is needed. A
   * null query or from is stored as a null value.
   */
  private data class OpenSearchResult(
    val query: String?,
    val isFromMain: Boolean,
    val from: String?,
  ) : NavDirections {
    override val actionId: Int = R.id.open_search_result

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("query", this.query)
        result.putBoolean("isFromMain", this.isFromMain)
        result.putString("from", this.from)
        return result
      }
  }

  /**
   * Every factory returns the NavDirections interface and builds no Bundle itself. The Bundle is
   * built only when a navigator reads arguments, so any UnsupportedOperationException surfaces at
   * that point rather than here.
   */
  companion object {
    fun openEventDescription(
      event: IxbeRiaDetailsDTO,
      openFrom: String,
      buyBtnEnabled: Boolean,
    ): NavDirections = OpenEventDescription(event, openFrom, buyBtnEnabled)

    fun openVenue(venueId: Int): NavDirections = OpenVenueFragment(venueId)

    fun openWriteReview(
      activityId: Int,
      activityName: String,
      posterUrl: String?,
      domain: String?,
      reviewText: String?,
      reviewRating: Int,
    ): NavDirections =
      OpenWriteReview(activityId, activityName, posterUrl, domain, reviewText, reviewRating)

    fun openShare(event: IxbeRiaDetailsDTO, bitmap: Uri): NavDirections = OpenShare(event, bitmap)

    fun openSchedule(openFrom: String, filter: FilterDTO?): NavDirections =
      OpenSchedule(openFrom, filter)

    /**
     * Only slug is required. For example, openLinkedEvent(slug) sends eventId -1, type
     * EventType.EVENT, fromCart false, and null filter and accessKey, so the receiving screen sees
     * -1 whenever no id is passed.
     */
    fun openLinkedEvent(
      slug: String,
      eventId: Int = -1,
      type: EventType = EventType.EVENT,
      fromCart: Boolean = false,
      openFrom: String = "",
      filter: FilterDTO? = null,
      accessKey: String? = null,
    ): NavDirections =
      OpenLinkedEvent(slug, eventId, type, fromCart, openFrom, filter, accessKey)

    fun openTicketsPreorder(eventId: Int, eventName: String): NavDirections =
      OpenTicketsPreorderFragment(eventId, eventName)

    /**
     * MediaDTO must implement Parcelable, because galleryItemList is later passed straight to
     * putParcelableArray.
     */
    fun openFullscreenPhoto(
      eventTitle: String,
      currentPictureIndex: Int,
      galleryItemList: Array<MediaDTO>,
    ): NavDirections =
      OpenFullscreenPhotoFragment(eventTitle, currentPictureIndex, galleryItemList)

    fun openSectorSelection(graphId: Int, openFrom: String): NavDirections =
      OpenSectorSelectionFragment(graphId, openFrom)

    fun openNewTicketSelection(graphId: Int): NavDirections =
      OpenNewTicketSelection(graphId)

    /**
     * ActionOnlyNavDirections supplies an empty arguments Bundle, so only the action id drives
     * this navigation.
     */
    fun actionId(): NavDirections = ActionOnlyNavDirections(R.id.action_id)

    fun openReviews(activityId: Int): NavDirections = OpenReviews(activityId)

    /**
     * With only a query given, isFromMain defaults to false and from defaults to null. Both values
     * are still written into the Bundle.
     */
    fun openSearchResult(
      query: String?,
      isFromMain: Boolean = false,
      from: String? = null,
    ): NavDirections = OpenSearchResult(query, isFromMain, from)

    fun openLoyaltyProgram(
      from: LoyaltyProgramActionType,
      withBottomBar: Boolean,
    ): NavDirections = OpenLoyaltyProgram(from, withBottomBar)
  }

  private data class OpenSectorSelectionFragment(
    val graphId: Int,
    val openFrom: String,
  ) : NavDirections {
    override val actionId: Int = R.id.openSectorSelectionFragment

    /**
     * Bundle entries are keyed by name, so the order of the puts has no effect on what the
     * destination reads.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("openFrom", this.openFrom)
        result.putInt("graphId", this.graphId)
        return result
      }
  }

  private data class OpenFullscreenPhotoFragment(
    val eventTitle: String,
    val currentPictureIndex: Int,
    val galleryItemList: Array<MediaDTO>,
  ) : NavDirections {
    override val actionId: Int = R.id.openFullscreenPhotoFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("eventTitle", this.eventTitle)
        result.putInt("currentPictureIndex", this.currentPictureIndex)
        // The array goes in as a Parcelable array under galleryItemList. currentPictureIndex is
        // not checked against its length here.
        result.putParcelableArray("galleryItemList", this.galleryItemList)
        return result
      }
  }

  private data class OpenTicketsPreorderFragment(
    val eventId: Int,
    val eventName: String,
  ) : NavDirections {
    override val actionId: Int = R.id.open_orderFragment

    /**
     * The destination reached through open_orderFragment must read eventId and eventName under
     * exactly these keys.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("eventId", this.eventId)
        result.putString("eventName", this.eventName)
        return result
      }
  }

  private data class OpenLinkedEvent(
    val slug: String,
    val eventId: Int,
    val type: EventType,
    val fromCart: Boolean,
    val openFrom: String,
    val filter: FilterDTO?,
    val accessKey: String?,
  ) : NavDirections {
    override val actionId: Int = R.id.open_linked_event

    /**
     * type and filter go through the same Parcelable-then-Serializable check. A type implementing
     * neither interface is left out of the Bundle without an error. A null filter is stored as
     * null, while a non-null accessKey or null accessKey is written as given.
     */
    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("eventId", this.eventId)
        result.putString("slug", this.slug)
        if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        result.putBoolean("fromCart", this.fromCart)
        result.putString("openFrom", this.openFrom)
        if (Parcelable::class.java.isAssignableFrom(FilterDTO::class.java)) {
          result.putParcelable("filter", this.filter as Parcelable?)
        } else if (Serializable::class.java.isAssignableFrom(FilterDTO::class.java)) {
          result.putSerializable("filter", this.filter as Serializable?)
        }
        result.putString("accessKey", this.accessKey)
        return result
      }
  }

  private data class OpenShare(
    val event: IxbeRiaDetailsDTO,
    val bitmap: Uri,
  ) : NavDirections {
    override val actionId: Int = R.id.open_share

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Unlike the schedule and linked-event getters, this one throws
        // UnsupportedOperationException when the class implements neither interface. The throw
        // happens when arguments is read, not when the object is constructed.
        if (Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
          result.putParcelable("event", this.event as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
          result.putSerializable("event", this.event as Serializable)
        } else {
          throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // On Android, Uri implements Parcelable, so the first branch always runs and the bitmap
        // entry is stored as a Parcelable.
        if (Parcelable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putParcelable("bitmap", this.bitmap as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Uri::class.java)) {
          result.putSerializable("bitmap", this.bitmap as Serializable)
        } else {
          throw UnsupportedOperationException(Uri::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class OpenWriteReview(
    val activityId: Int,
    val activityName: String,
    val posterUrl: String?,
    val domain: String?,
    val reviewText: String?,
    val reviewRating: Int,
  ) : NavDirections {
    override val actionId: Int = R.id.open_write_review

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("activityId", this.activityId)
        // activityName is written under the key eventName, so the receiving screen must read that
        // key to get it.
        result.putString("eventName", this.activityName)
        result.putString("posterUrl", this.posterUrl)
        result.putString("domain", this.domain)
        result.putString("reviewText", this.reviewText)
        result.putInt("reviewRating", this.reviewRating)
        return result
      }
  }

  /**
   * Carries a single id, so the Bundle holds just one Int entry.
   */
  private data class OpenReviews(
    val activityId: Int,
  ) : NavDirections {
    override val actionId: Int = R.id.open_reviews

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("activityId", this.activityId)
        return result
      }
  }

  private data class OpenVenueFragment(
    val venueId: Int,
  ) : NavDirections {
    override val actionId: Int = R.id.open_venue

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("venueId", this.venueId)
        return result
      }
  }

  private data class OpenNewTicketSelection(
    val graphId: Int,
  ) : NavDirections {
    /**
     * Same single-Int layout as OpenReviews, but it is routed through a different action id.
     */
    override val actionId: Int = R.id.action_open_new_ticket_selection_fragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("graphId", this.graphId)
        return result
      }
  }

  private data class OpenLoyaltyProgram(
    val from: LoyaltyProgramActionType,
    val withBottomBar: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.openLoyaltyProgram

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // from must be Parcelable or Serializable, or reading arguments throws. withBottomBar is
        // written only after that check passes.
        if (Parcelable::class.java.isAssignableFrom(LoyaltyProgramActionType::class.java)) {
          result.putParcelable("from", this.from as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(LoyaltyProgramActionType::class.java)) {
          result.putSerializable("from", this.from as Serializable)
        } else {
          throw UnsupportedOperationException(LoyaltyProgramActionType::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putBoolean("withBottomBar", this.withBottomBar)
        return result
      }
  }

  private data class OpenEventDescription(
    val event: IxbeRiaDetailsDTO,
    val openFrom: String,
    val buyBtnEnabled: Boolean,
  ) : NavDirections {
    override val actionId: Int = R.id.open_event_description

    @Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST")
    override val arguments: Bundle
      get() {
        val result = Bundle()
        // The event is stored by the same rules as in OpenShare, with the same
        // UnsupportedOperationException when neither interface fits. openFrom and buyBtnEnabled
        // are then added as plain entries.
        if (Parcelable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
          result.putParcelable("event", this.event as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(IxbeRiaDetailsDTO::class.java)) {
          result.putSerializable("event", this.event as Serializable)
        } else {
          throw UnsupportedOperationException(IxbeRiaDetailsDTO::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("openFrom", this.openFrom)
        result.putBoolean("buyBtnEnabled", this.buyBtnEnabled)
        return result
      }
  }
}
