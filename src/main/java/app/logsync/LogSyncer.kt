package app.logsync

import concurrency.AppDispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.launch
import mobileconfig.MobileConfigRepository
import monitoring.EventRouter
import monitoring.LogRequestDataManager
import monitoring.LogResponseDataManager
import monitoring.MonitoringRepository

class LogSyncer(
    private val mobileConfigRepository: MobileConfigRepository,
    private val monitoringRepository: MonitoringRepository,
    private val logResponseDataManager: LogResponseDataManager,
    private val logRequestDataManager: LogRequestDataManager,
) : EventRouter {

    /**
     * Returns at once; the sync runs later in a coroutine launched on the IO dispatcher.
     */
    override fun syncLogs() {
        AppDispatchers.io().launch {
            // Fetched once and shared by every batch below, so all batches in one sync use the
            // same values.
            val deviceInfo = monitoringRepository.fetchLogRequestBatch()
            val logContext = monitoringRepository.fetchLogResponseBatch()

            val loggingConfig = mobileConfigRepository.getMonitoringSection()

            // Request batches built from the monitoring section
            val requestBatches = logRequestDataManager.prepareEntries(loggingConfig)

            // Keep only batches not yet sent
            val pending = requestBatches.filterNot { batch ->
                logRequestDataManager.isSent(monitoringRepository.getSyncKey(), batch.id)
            }

            // Mark as synced before sending
            pending.forEach { batch -> monitoringRepository.markSynced(batch.id) }

            // Send each batch in a child coroutine and wait for all
            val jobs = pending.map { batch ->
                val rows = monitoringRepository.fetchLogs(batch.start, batch.end)

                // fetchLogs runs in the parent, one batch after another; only building and sending
                // each batch run concurrently.
                async {
                    val logRequestBody = logResponseDataManager.buildBody(rows, deviceInfo, logContext, batch.start, batch.end)
                    val logEvents = logResponseDataManager.buildItems(rows, deviceInfo, logContext, batch.start, batch.end)
                    monitoringRepository.sendLogs(logRequestBody, batch.id, logEvents)
                }
            }
            // Completes when every send has finished and rethrows the first failure; with no
            // pending batches it returns at once.
            jobs.awaitAll()
        }
    }

}
