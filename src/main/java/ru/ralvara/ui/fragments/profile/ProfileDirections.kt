/*
 * Builds the navigation directions for three actions that leave the profile screen: two that open
 * an event and one that opens the saving-search dialog. Callers go through the Factory methods,
 * which fill in defaults and return a NavDirections. The navigation controller then reads actionId
 * and arguments from that object. Each arguments getter packs the fields into a Bundle under fixed
 * string keys, and the destination must read them back under the same keys.
 */
package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.event.EventType

class ProfileDirections private constructor() {
  public companion object Factory {
    /**
     * slug and openFrom are required; the other three arguments fall back to eventId -1, type
     * EVENT and fromCart false.
     */
    public fun createOpenEvent(
      slug: String,
      openFrom: String,
      eventId: Int = (-1),
      type: EventType = EventType.EVENT,
      fromCart: Boolean = false,
    ): NavDirections = OpenEvent(slug, openFrom, eventId, type, fromCart)

    /**
     * Takes the same parameters and defaults as createOpenEvent, but the result targets a
     * different action id.
     */
    public fun createOpenNewEvent(
      slug: String,
      openFrom: String,
      eventId: Int = (-1),
      type: EventType = EventType.EVENT,
      fromCart: Boolean = false,
    ): NavDirections = OpenNewEvent(slug, openFrom, eventId, type, fromCart)

    public fun createOpenSavingSearchDialog(
      query: String? = null,
      isEditName: Boolean = false,
      searchId: String? = null,
      searchName: String? = null,
    ): NavDirections = OpenSavingSearchDialog(query, isEditName, searchId, searchName)
  }

  public data class OpenEvent(
    public val slug: String,
    public val openFrom: String,
    public val eventId: Int = (-1),
    public val type: EventType = EventType.EVENT,
    public val fromCart: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_open_event

    public override val arguments: Bundle
      get() {
        // A fresh Bundle is built on each read, so edits to one returned Bundle do not carry over
        // to the next read.
        val result = Bundle()
        result.putInt("eventId", this.eventId)
        result.putString("slug", this.slug)
        // Checks at runtime which interface EventType implements and stores type through that one;
        // if it implements neither, no type key is written at all.
        if (Parcelable::class.java.isAssignableFrom(EventType::class.java)) {
          result.putParcelable("type", this.type as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(EventType::class.java)) {
          result.putSerializable("type", this.type as Serializable)
        }
        result.putBoolean("fromCart", this.fromCart)
        result.putString("openFrom", this.openFrom)
        return result
      }
  }

  public data class OpenNewEvent(
    public val slug: String,
    public val openFrom: String,
    public val eventId: Int = (-1),
    public val type: EventType = EventType.EVENT,
    public val fromCart: Boolean = false,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_open_new_event

    public override val arguments: Bundle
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
        return result
      }
  }

  public data class OpenSavingSearchDialog(
    public val query: String? = null,
    public val isEditName: Boolean = false,
    public val searchId: String? = null,
    public val searchName: String? = null,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_open_saving_search_dialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // Null strings are still put, so all four keys are always present, holding null when the
        // caller gave no value.
        result.putString("query", this.query)
        result.putBoolean("isEditName", this.isEditName)
        result.putString("searchId", this.searchId)
        result.putString("searchName", this.searchName)
        return result
      }
  }
}
