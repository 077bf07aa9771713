package ru.ralvara.ui.fragments.scheme

import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import apiresult.Result2
import app.ralretra.SeatSelectionViewModel
import checkout.ProfileDetailsViewModel
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import ru.ralvara.core.domain.event.fromEvent
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.ui.fragments.event.EventFragmentDirections
import ru.ralvara.pickCity
import ru.ralvara.idle

/** The scheme as the event page's buy button opens it: the event's details in the shared view model, then its directions. */
internal class SchemeOpener(eventId: Int) {
    val nav: NavController
    val viewModel: SeatSelectionViewModel
    val fragment: SchemeFragment

    init {
        val mainIntent = pickCity(2)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        idle(20)
        val host = main.supportFragmentManager.primaryNavigationFragment as NavHostFragment
        nav = host.navController
        val koin = GlobalContext.get()
        val details = runBlocking {
            val page = (koin.get<activity.EventIxbeRiaSource>().loadEventIxbeRia(eventId) as Result2.Success).value
            page.fromEvent((koin.get<activity.BrataTecSource>().fetchBrataTec(page.event.id) as Result2.Success).value)
        }
        val entry = nav.currentBackStackEntry!!
        ViewModelProvider(entry, koin.get<ViewModelProvider.Factory>())[ProfileDetailsViewModel::class.java].details = details
        nav.navigate(EventFragmentDirections.openNewTicketSelectionById(entry.destination.id))
        idle(20)
        val scheme = host.childFragmentManager.fragments.single() as SchemeFragment
        fragment = scheme
        @Suppress("UNCHECKED_CAST")
        viewModel = (SchemeFragment::class.java.getDeclaredField("orderViewModel\$delegate")
            .apply { isAccessible = true }.get(scheme) as Lazy<SeatSelectionViewModel>).value
        repeat(50) { if (viewModel.stateFlow.value.schemeData.schemeDTO.sectors.isEmpty()) idle(2) }
    }

}

/** A finger's tap on [view] at ([x], [y]) of it. */
internal fun tap(view: View, x: Float, y: Float) {
    val time = SystemClock.uptimeMillis()
    view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
    view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
}
