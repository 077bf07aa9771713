/*
 * Listens for rollout state changes and copies each assignment, field by field, into a Crashlytics
 * rollout assignment. It passes the whole list to the user metadata in one call and then logs the
 * update.
 */
package app.diagnostics

import ca.CrashlyticsRolloutAssignment
import ca.UserMetadata
import Ua.RolloutsState
import Ua.RolloutsStateChangeListener

class RolloutsStateListener(private val userMetadata: UserMetadata) : RolloutsStateChangeListener {

    override fun onRolloutsStateChanged(rolloutsState: RolloutsState) {
        val assignments = rolloutsState.rolloutAssignments.map { rolloutAssignment ->
            CrashlyticsRolloutAssignment.create(
                rolloutAssignment.rolloutId,
                rolloutAssignment.parameterKey,
                rolloutAssignment.parameterValue,
                rolloutAssignment.variantId,
                rolloutAssignment.templateVersion
            )
        }

        // The list keeps the incoming order, and it is empty when no assignments are present.
        userMetadata.updateRolloutsState(assignments)
        PlainItemStateTwo.getInstance().log("Updated Crashlytics Rollout State")
    }
}
