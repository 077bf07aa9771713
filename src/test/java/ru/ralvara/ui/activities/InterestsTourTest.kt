package ru.ralvara.ui.activities

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import app.feed.items.TypedItem
import items.ProfileItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import preferences.AppPreferences
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.all
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.categories.ChooseCategoriesSuccessFragment
import ru.ralvara.ui.fragments.profile.click
import ru.ralvara.ui.fragments.profile.openProfileTab

/** Interests tour: from the profile, three genres are chosen, a subcategory picked, and the choice stored. */
@RunWith(RobolectricTestRunner::class)
class InterestsTourTest : LocalServerTest() {
    private fun View.tap(text: String) {
        all().filterIsInstance<RecyclerView>().forEach {
            it.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
            it.layout(0, 0, 1080, 20000)
        }
        all().first { it is TextView && it.text == text }.let { if (it.isClickable) it else it.parent as View }.performClick()
        idle(5)
    }

    @Test
    fun threeChosenGenresAreStored() {
        val (main, profile) = openProfileTab()
        val items = profile.adapter.items!!
        profile.binding.recyclerView.click(items.indexOfFirst { (it as? TypedItem)?.itemType == ProfileItemType.SETUP_RECOMMENDATIONS }, R.id.container)
        val tour = Robolectric.buildActivity(CategoriesActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle(30)
        val host = tour.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NavHostFragment
        val genres = host.childFragmentManager.fragments.last().requireView()
        listOf("Концерты", "Театр", "Детям").forEach { genres.tap(it) }
        genres.tap("Ok")
        idleUntil { host.childFragmentManager.fragments.last().view?.all()?.any { it is TextView && it.text == "Балет" } == true }
        val subcategories = host.childFragmentManager.fragments.last().requireView()
        subcategories.tap("Балет")
        subcategories.tap("Done")
        idleUntil { host.childFragmentManager.fragments.last() is ChooseCategoriesSuccessFragment }
        assertTrue(host.childFragmentManager.fragments.last() is ChooseCategoriesSuccessFragment)
        val stored = GlobalContext.get().get<AppPreferences>().getFavoriteCategories()
        assertEquals(mapOf(1 to emptyList(), 2 to listOf(22), 3 to emptyList<Int>()), stored)
    }
}
