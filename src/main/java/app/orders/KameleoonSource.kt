package app.orders

import android.content.Context
import app.prefs.KameleoonPrefs
import app.analytics.EventParams
import experiments.CustomData

class KameleoonSource(
    private val context: Context,
    private val kameleoonPrefs: KameleoonPrefs
) {
    // Currently a no-op.
    suspend fun sendFeatureEvent(featureId: Int, value: Float? = null, eventParams: EventParams? = null) {
    }

    // Currently a no-op.
    suspend fun activateFeature(featureId: Int) {
    }

    /**
     * The default is used only when the stored value is null.
     */
    suspend fun getPrefOrDefault(key: String, default: String) : String {
        return kameleoonPrefs.getValue(key)?:default
    }

    // Currently a no-op.
    suspend fun sendGoal(goalId: Int) {
    }

    /** A goal reached; the custom data goes with it. */
    suspend fun trackConversion(goalId: Int, customData: CustomData? = null) = sendGoal(goalId)

    // Currently a no-op.
    suspend fun trackEvent(eventParams: EventParams) {
    }
}
