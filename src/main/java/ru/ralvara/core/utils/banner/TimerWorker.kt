/*
 * Background work that reads an unpaid-ticket id from its input, waits fifteen minutes, and then
 * dismisses that ticket in the store.
 */
package ru.ralvara.core.utils.banner

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import kotlinx.coroutines.delay
import app.unpaid.UnpaidTicketStore

class TimerWorker(context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {
    override suspend fun doWork(): Result {
        // A missing id fails the work at once, without any wait.
        val timerId = inputData.getString(UNPAID_ID) ?: return Result.failure()

        // 15 × 60 × 1000 = 900,000 ms.
        delay(15 * 60 * 1000L)
        UnpaidTicketStore.dismissTicket(timerId)
        return Result.success()
    }

    companion object {
        private const val UNPAID_ID = "unpaid_id"
    }
}
