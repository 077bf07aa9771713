/*
 * Collects the navigation requests reachable from the profile screen. Three nested actions carry
 * arguments: feedback takes a ToFeedbackFrom, loyalty program takes a LoyaltyProgramActionType
 * plus a bottom bar flag, and orders history takes an orderId. The remaining routes are bare
 * ActionOnlyNavDirections holding only an action id. The actionTo* factories either delegate to
 * the argument factories with their defaults or wrap a single id.
 */
package ru.ralvara.ui.fragments.profile

import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavDirections
import android.os.Bundle
import android.os.Parcelable
import java.io.Serializable
import ru.ralvara.R
import ru.ralvara.core.domain.LoyaltyProgramActionType

public abstract class ProfileNavDirections() {
  /**
   * Wraps a ToFeedbackFrom as its only argument, under key "from". Equality and the hash depend on
   * from alone.
   */
  public class OpenFeedbackAction(
    public val from: ToFeedbackFrom,
  ) : NavDirections {
    public override val actionId: Int = R.id.open_feedback

    /**
     * actionId is the fixed action id, and arguments supplies the arguments that go with it.
     */

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      // The compiler cannot prove that ToFeedbackFrom is Parcelable or Serializable, hence the
      // suppressed cast warning. The isAssignableFrom checks let each cast run only when it holds.
      // If neither interface is implemented, every read of arguments throws
      // UnsupportedOperationException.
      if (Parcelable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)) {
        result.putParcelable("from", this.from as Parcelable)
      } else if (Serializable::class.java.isAssignableFrom(ToFeedbackFrom::class.java)) {
        result.putSerializable("from", this.from as Serializable)
      } else {
        throw UnsupportedOperationException(ToFeedbackFrom::class.java.name +
            " must implement Parcelable or Serializable or must be an Enum.")
      }
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is OpenFeedbackAction) return false
      if (from != other.from) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = from.hashCode()
      return result
    }

    public override fun toString(): String = "OpenFeedbackFragment(from=$from)"
  }

  public class OpenLoyaltyProgramAction(
    public val from: LoyaltyProgramActionType,
    public val withBottomBar: Boolean,
  ) : NavDirections {
    public override val actionId: Int = R.id.open_loyalty_program

    @Suppress("CAST_NEVER_SUCCEEDS")
    public override val arguments: Bundle get() {
      val result = Bundle()
      // This uses the same Parcelable-then-Serializable order as feedback, so a
      // LoyaltyProgramActionType implementing both interfaces is stored as Parcelable.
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

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is OpenLoyaltyProgramAction) return false
      if (from != other.from) return false
      if (withBottomBar != other.withBottomBar) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = from.hashCode()
      // Boolean.hashCode gives 1231 for true and 1237 for false. For a from hash of 10, the result
      // is 310 + 1231 = 1541 with the bottom bar, or 310 + 1237 = 1547 without it.
      result = 31 * result + withBottomBar.hashCode()
      return result
    }

    public override fun toString(): String = "OpenLoyaltyProgram(from=$from," +
        " withBottomBar=$withBottomBar)"
  }

  /**
   * This class is separate from OrdersHistoryNavDirections.OpenOrdersHistoryAction, though it uses
   * the same action id and key. Its equals checks this nested class, so instances of the two are
   * never equal, even with the same orderId.
   */
  public class OpenOrdersHistoryAction(
    public val orderId: Int,
  ) : NavDirections {
    public override val actionId: Int = R.id.open_orders_history

    public override val arguments: Bundle get() {
      val result = Bundle()
      result.putInt("orderId", this.orderId)
      return result
    }

    public override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other == null || other !is OpenOrdersHistoryAction) return false
      if (orderId != other.orderId) return false
      return true
    }

    public override fun hashCode(): Int {
      var result = orderId
      return result
    }

    public override fun toString(): String = "OpenOrdersHistory(orderId=$orderId)"
  }

  public companion object {
    /**
     * The factories expose only the NavDirections type, so callers never depend on the concrete
     * nested classes.
     */
    public fun openFeedback(from: ToFeedbackFrom): NavDirections = OpenFeedbackAction(from)

    public fun openLoyaltyProgram(from: LoyaltyProgramActionType, withBottomBar: Boolean = true):
        NavDirections = OpenLoyaltyProgramAction(from, withBottomBar)

    public fun openOrdersHistory(orderId: Int = -1): NavDirections = OpenOrdersHistoryAction(orderId)

    /**
     * These factories take no arguments, and each passes only its destination id to ActionOnlyNavDirections.
     */
    public fun openDestination2131362770(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362770)

    public fun openDestination2131362773(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362773)

    public fun openDestination2131362775(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362775)

    public fun openDestination2131362776(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362776)

    public fun openDestination2131362782(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362782)

    public fun openDestination2131362783(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362783)

    public fun openDestination2131362785(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362785)

    public fun openDestination2131362793(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362793)

    public fun openDestination2131362794(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362794)

    public fun openDestination2131362808(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362808)

    public fun openDestination2131362814(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362814)

    public fun openDestination2131362824(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362824)

    public fun openDestination2131362825(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131362825)

    public fun openDestination2131363277(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131363277)

    public fun openDestination2131363279(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131363279)

    public fun openDestination2131363280(): NavDirections =
        ActionOnlyNavDirections(R.id.open_destination_2131363280)

    /**
     * This builds the same object openFeedback would, so for the same from the two results compare
     * equal.
     */
    public fun actionToFeedback(from: ToFeedbackFrom): NavDirections = openFeedback(from)

    /**
     * There is no withBottomBar parameter here, so the default of true is always sent. Callers
     * that need false must call openLoyaltyProgram directly.
     */
    public fun actionToLoyaltyProgram(from: LoyaltyProgramActionType): NavDirections = openLoyaltyProgram(from)

    /**
     * Always sends orderId -1 through openOrdersHistory's default, producing a
     * ProfileNavDirections.OpenOrdersHistoryAction.
     */
    public fun actionToOrdersHistory(): NavDirections = openOrdersHistory()

    /**
     * From here on, each factory returns a new ActionOnlyNavDirections that carries one action id
     * and no arguments.
     */
    public fun actionToSignIn(): NavDirections = ActionOnlyNavDirections(R.id.actionToSignIn)

    public fun actionToEditProfile(): NavDirections = ActionOnlyNavDirections(R.id.actionToEditProfile)

    public fun actionToEditPassword(): NavDirections = ActionOnlyNavDirections(R.id.actionToEditPassword)

    public fun actionToCity(): NavDirections = ActionOnlyNavDirections(R.id.actionToCity)

    public fun actionToReferralProgram(): NavDirections = ActionOnlyNavDirections(R.id.actionToReferralProgram)

    public fun actionToCertificates(): NavDirections = ActionOnlyNavDirections(R.id.actionToCertificates)

    public fun actionToFavoriteEvents(): NavDirections = ActionOnlyNavDirections(R.id.actionToFavoriteEvents)

    public fun actionToFavoriteVenues(): NavDirections = ActionOnlyNavDirections(R.id.actionToFavoriteVenues)

    public fun actionToReturnTicket(): NavDirections = ActionOnlyNavDirections(R.id.actionToReturnTicket)

    public fun actionToSavedSearches(): NavDirections = ActionOnlyNavDirections(R.id.actionToSavedSearches)

    public fun actionToNews(): NavDirections = ActionOnlyNavDirections(R.id.actionToNews)

    public fun actionToContacts(): NavDirections = ActionOnlyNavDirections(R.id.actionToContacts)

    public fun actionToAboutApp(): NavDirections = ActionOnlyNavDirections(R.id.actionToAboutApp)

    public fun actionToDebug(): NavDirections = ActionOnlyNavDirections(R.id.actionToDebug)

    public fun actionToDorrerix(): NavDirections = ActionOnlyNavDirections(R.id.actionToDorrerix)

    public fun actionToBonuses(): NavDirections = ActionOnlyNavDirections(R.id.actionToBonuses)
  }
}
