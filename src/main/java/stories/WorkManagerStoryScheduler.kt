/*
 * Schedules one background run of SendViewedStoriesWorker through WorkManager, delayed twenty
 * seconds and allowed only on a connected network.
 */
package stories

import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import ru.ralvara.feature.stories.workers.SendViewedStoriesWorker
import java.util.concurrent.TimeUnit

class WorkManagerStoryScheduler(private val workManager: WorkManager) : SendViewedStoriesUseCase {
    override suspend fun scheduleSendViewedStories() {
        // The unique name is the worker's simple class name. With KEEP, a call made while that
        // work is still pending or running is ignored, so repeated calls collapse into one send.
        workManager.enqueueUniqueWork(
            SendViewedStoriesWorker::class.simpleName.toString(),
            ExistingWorkPolicy.KEEP,
            OneTimeWorkRequest.Builder(SendViewedStoriesWorker::class.java).run {
                addTag(SendViewedStoriesWorker::class.simpleName.toString())
                setConstraints(
                    Constraints.Builder()
                        .setRequiredNetworkType(NetworkType.CONNECTED)
                        .build()
                )
            }.setInitialDelay(20, TimeUnit.SECONDS).build()
        )
    }
}
