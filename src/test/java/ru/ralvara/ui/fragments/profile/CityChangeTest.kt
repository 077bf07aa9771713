package ru.ralvara.ui.fragments.profile

import android.widget.EditText
import android.widget.ListView
import androidx.navigation.fragment.findNavController
import app.feed.items.CityItem
import app.ralvara.settings.SessionStorage
import items.ProfileItemType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** City change: from the profile's city row, a city found by its name is stored and the profile shows it. */
@RunWith(RobolectricTestRunner::class)
class CityChangeTest : LocalServerTest() {
    @Test
    fun theCityPickedInTheProfileIsStoredAndShown() {
        val (_, profile) = openProfileTab()
        profile.profileCallback(ProfileItemType.CITY)
        idle()
        val select = profile.parentFragmentManager.fragments.last() as CitySelectFragment
        val list = select.requireView().findViewById<ListView>(R.id.cityList)
        idleUntil { list.adapter != null && list.adapter.count >= 3 }
        select.requireView().findViewById<EditText>(R.id.searchField).setText("Санкт")
        idleUntil { list.adapter.count == 1 }
        list.performItemClick(null, 0, 0)
        idleUntil { profile.adapter.items!!.filterIsInstance<CityItem>().singleOrNull()?.city == "Санкт-Петербург" }

        assertEquals("spb.tickets.example", app.di9.ServiceLocator().get<SessionStorage>().city!!.domain)
        assertEquals(R.id.profileFragment, profile.findNavController().currentDestination!!.id)
        assertEquals("Санкт-Петербург", profile.adapter.items!!.filterIsInstance<CityItem>().single().city)
    }
}
