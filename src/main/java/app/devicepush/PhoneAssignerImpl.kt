/*
 * Checks whether the session user's phone still needs assigning and, if it does, enqueues a
 * one-time AssignPhoneToUserWorker job through WorkManager that waits for a network connection and
 * retries with linear backoff.
 */
package app.devicepush

import android.content.Context
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import app.format.getWorkManager
import app.ralvara.settings.SessionStorage
import preferences.AppPreferences
import ru.ralvara.feature.edna.worker.AssignPhoneToUserWorker
import java.util.concurrent.TimeUnit

class PhoneAssignerImpl(
    private val context: Context,
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
) : PhoneAssigner {

    /**
     * Планирует привязку номера, только если он ещё не привязан
     * или не совпадает с текущим номером пользователя
     */
    override fun schedulePhoneAssignment() {
        val assignedFor = appPrefs.getEdnaPhone()
        // Scheduling goes ahead if the stored value is blank, if there is no user, or if the
        // numbers differ; only a non-blank exact match returns early.
        if (assignedFor.isNotBlank() && assignedFor == kmpPrefs.getUser()?.phoneNumber) return

        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        val req = OneTimeWorkRequestBuilder<AssignPhoneToUserWorker>()
            .setBackoffCriteria(BackoffPolicy.LINEAR, 10_000L, TimeUnit.MILLISECONDS)
            .setConstraints(constraints)
            .build()

        // The unique name includes this instance's hash code, so repeated calls on one instance
        // append the new request after any pending one, and a failed or cancelled earlier chain is
        // replaced.
        getWorkManager(context).enqueueUniqueWork(
            AssignPhoneToUserWorker::class.java.simpleName + this.hashCode(),
            ExistingWorkPolicy.APPEND_OR_REPLACE,
            req,
        )
    }
}
