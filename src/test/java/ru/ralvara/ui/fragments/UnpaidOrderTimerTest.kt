package ru.ralvara.ui.fragments

import androidx.recyclerview.widget.RecyclerView
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import app.feed.items.TicketListItem
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.runTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.core.utils.banner.TimerWorker
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.profile.texts

/**
 * Unpaid-order countdown: the order's timer is the work the store scheduled under the order's id, running in
 * WorkManager; its 15 minutes pass on a test clock (the worker is run with the scheduled input), and the home page
 * drops the unpaid order's card.
 */
@RunWith(RobolectricTestRunner::class)
class UnpaidOrderTimerTest : LocalServerTest() {
    @Test
    fun theCardGoesWhenTheTimeToPayIsUp() {
        val (home, orderId) = unpaidOrderOnTheHomePage()
        val app = home.requireContext().applicationContext
        val work = WorkManagerImpl.getInstance(app)
        fun timer() = work.getWorkInfosForUniqueWork(orderId).get().single()
        idleUntil { timer().state == WorkInfo.State.RUNNING }
        assertEquals(WorkInfo.State.RUNNING, timer().state)
        val input = runBlocking(Dispatchers.IO) { work.workDatabase.workSpecDao().getWorkSpec(timer().id.toString())!!.input }
        val worker = TimerWorker(app, WorkerParameters(timer().id, input, timer().tags, WorkerParameters.RuntimeExtras(), 0, 0,
            work.configuration.executor, EmptyCoroutineContext, work.workTaskExecutor, work.configuration.workerFactory,
            { _, _, _ -> error("no progress") }, { _, _, _ -> error("no foreground") }))
        runTest { assertEquals(ListenableWorker.Result.success(), worker.doWork()) }
        idleUntil { home.getViewModel().state.value.items.none { it is TicketListItem } }
        assertTrue(home.getViewModel().state.value.items.none { it is TicketListItem })
        assertTrue(home.requireView().findViewById<RecyclerView>(R.id.list).texts().none { Regex("\\d\\d:\\d\\d$").containsMatchIn(it) })
        assertEquals(WorkInfo.State.CANCELLED, timer().state)
    }
}
