/*
 * Schedules a one-time background worker through WorkManager, and can cancel it again by tag. The
 * worker waits 120 seconds and needs a connected network. It is enqueued as unique work, so
 * repeated calls do not stack copies.
 */
package app.work2

import android.content.Context
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.Operation
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import cloud.galvenor.mobile_sdk.services.GalvenorOneTimeEventWorker
import cloud.galvenor.mobile_sdk.utils.e_2
import u4.SdkVersion
import java.util.concurrent.TimeUnit

object GalvenorWorkScheduler {

    private val notificationWorkName = "GalvenorNotificationWorkManager-${SdkVersion.versionName()}"
    /**
     * Used both as the unique work name and as the tag that cancelAllBackgroundWork matches.
     * Because it includes the SDK version name, work queued under another version name is not
     * matched.
     */
    private val backgroundWorkName = "GalvenorBackgroundWorkManager-${SdkVersion.versionName()}"

    /**
     * Returns the Operation so callers can wait for the cancellation to finish.
     */
    fun cancelAllBackgroundWork(context: Context): Operation {
        return WorkManager.getInstance(context).cancelAllWorkByTag(backgroundWorkName)
    }

    fun enqueueBackgroundWork(context: Context) {
        e_2.a.d {
            val constraints = Constraints.Builder()
                .setRequiredNetworkType(NetworkType.CONNECTED)
                .build()

            // A one-shot request, so each run needs a new call to enqueue it.
            val work = OneTimeWorkRequest.Builder(GalvenorOneTimeEventWorker::class.java)
                .setInitialDelay(120, TimeUnit.SECONDS)
                .addTag(backgroundWorkName)
                .setConstraints(constraints)
                .build()
            // KEEP leaves an already queued background work in place
            WorkManager.getInstance(context).beginUniqueWork(
                backgroundWorkName,
                ExistingWorkPolicy.KEEP,
                work
            ).enqueue()
        }
    }
}
