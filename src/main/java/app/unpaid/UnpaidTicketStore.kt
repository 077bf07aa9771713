/*
 * Tracks tickets awaiting payment, each payable for 15 minutes from its created time. Each ticket
 * is kept in three places that stay in step: the state flow that observers read, a Gson JSON entry
 * in SharedPreferences under unpaid_ plus its id, and a unique WorkManager job named by the id.
 * init must run before any other call, because the other calls use its lateinit fields. A ticker
 * coroutine recomputes the seconds left once a second and clears expired tickets from all three
 * places, while restoreTickets rebuilds the list from storage after a restart.
 */
package app.unpaid

import android.content.Context
import android.content.SharedPreferences
import androidx.core.content.edit
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.ralvara.core.utils.banner.TimerWorker

object UnpaidTicketStore {
    lateinit var context: Context
    lateinit var workManager: WorkManager
    private val gson = Gson()
    lateinit var prefs: SharedPreferences

    private val unpaidTickets = MutableStateFlow(emptyList<UnpaidTicket>())

    val unpaidFlow = unpaidTickets.asStateFlow()

    private var job: Job? = null

    fun init(appContext: Context) {
        context = appContext.applicationContext
        workManager = WorkManager.getInstance(context)
        prefs = context.getSharedPreferences("unpaid", Context.MODE_PRIVATE)
    }

    fun addTicket(id: String, data: UnpaidTicketData) {
        prefs.edit {
            putString("unpaid_$id", gson.toJson(data))
        }

        scheduleTimer(id)

        // Starts at the full 900 seconds; the ticker's first pass corrects it from created.
        val ticket = UnpaidTicket(
            id = id,
            data = data,
            remainingSeconds = 15 * 60L
        )

        // A second payment try for the same order replaces its entry, as it does the stored one.
        unpaidTickets.value = unpaidTickets.value.filter { it.id != id } + ticket
        restartTicker()
    }

    fun removeTicket(id: String?) {
        if(id == null) return

        workManager.cancelUniqueWork(id)
        prefs.edit { remove("unpaid_$id") }

        unpaidTickets.value = unpaidTickets.value.filter { it.id != id }
    }

    fun dismissTicket(id: String) {
        removeTicket(id)
    }

    fun findTicket(id: String): UnpaidTicket? {
        return unpaidTickets.value.find { it.id == id }
    }

    fun restoreTickets() {
        val keys = prefs.all.keys
            .filter { it.startsWith("unpaid_") }

        val tickets = keys.mapNotNull { key ->
            val id = key.removePrefix("unpaid_")
            val json = prefs.getString(key, null) ?: return@mapNotNull null

            val data = gson.fromJson(json, UnpaidTicketData::class.java)
            // Milliseconds left in the 15-minute window; for example, a ticket created 5 minutes
            // ago gives 900000 - 300000 = 600000, which is 600 seconds.
            val remaining = 900_000L - (System.currentTimeMillis() - data.created)

            // Expired entries are deleted from storage here and get no worker.
            if (remaining <= 0) {
                prefs.edit { remove(key) }
                return@mapNotNull null
            }

            scheduleTimer(id)

            UnpaidTicket(
                id = id,
                data = data,
                remainingSeconds = remaining / 1000
            )
        }

        unpaidTickets.value = tickets
        if (tickets.isNotEmpty()) {
            restartTicker()
        }
    }

    private fun restartTicker() {
        // Cancelling the old job keeps only one ticker running, however many tickets are added.
        job?.cancel()

        job = CoroutineScope(Dispatchers.Default).launch {
            while (isActive) {
                refreshTickets()
                delay(1000)
            }
        }
    }

    private suspend fun refreshTickets() {
        val snapshot = unpaidTickets.value
        val updated = snapshot.map { ticket ->
            // A ticket stays payable for 15 minutes after it was created
            val remaining =
                900_000L - (System.currentTimeMillis() - ticket.data.created)

            if (remaining <= 0) {
                withContext(Dispatchers.IO) {
                    prefs.edit { remove("unpaid_${ticket.id}") }
                    workManager.cancelUniqueWork(ticket.id)
                }
                return@map null
            }

            // Integer division truncates, so 59999 ms left shows as 59 seconds.
            ticket.copy(remainingSeconds = remaining / 1000)
        }

        // Merges into the current list instead of overwriting it. A ticket identical (===) to one
        // in the snapshot takes its updated value, or is dropped if it expired. A ticket added or
        // replaced during the refresh is kept unchanged.
        unpaidTickets.update { current ->
            current.mapNotNull { ticket ->
                val i = snapshot.indexOfFirst { it === ticket }
                if (i < 0) ticket else updated[i]
            }
        }
    }

    private fun scheduleTimer(id: String) {
        val input = workDataOf(
            "unpaid_id" to id
        )

        val request = OneTimeWorkRequest.Builder(TimerWorker::class.java)
            .setInputData(input)
            .build()

        // REPLACE cancels any pending job with this name, so adding a ticket again restarts its
        // timer.
        workManager.enqueueUniqueWork(
            id,
            ExistingWorkPolicy.REPLACE,
            request
        )
    }
}
