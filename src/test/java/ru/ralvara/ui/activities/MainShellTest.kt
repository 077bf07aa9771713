package ru.ralvara.ui.activities

import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.pickCity
import ru.ralvara.idle

/** Main shell: after the city choice MainActivity shows its four tab graphs and switches between them (an intent's site link handed to the deep-link handler: router.DeepLinkTest). */
@RunWith(RobolectricTestRunner::class)
class MainShellTest : LocalServerTest() {
    @Test
    fun theFourTabsSwitch() {
        val main = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup().get()
        idle(20)
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomBar)
        val shown = (0 until bar.menu.size()).map { i ->
            bar.selectedItemId = bar.menu.getItem(i).itemId
            idle(20)
            main.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.fragments.single().javaClass.simpleName
        }
        assertEquals(listOf("MainPageFragment", "SelectionsFragment", "ForYouFragment", "ProfileFragment"), shown)
    }

}
