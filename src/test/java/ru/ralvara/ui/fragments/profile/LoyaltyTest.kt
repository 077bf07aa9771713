package ru.ralvara.ui.fragments.profile

import android.widget.ListView
import androidx.navigation.fragment.findNavController
import app.di9.ServiceLocator
import app.feed.items.BonusHistoryItem
import checkout.ProfileMenuViewModel
import features.FeatureFlags
import items.ProfileItemType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.core.domain.LoyaltyProgramDTO
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.pickCity
import ru.ralvara.ui.activities.MainActivity

/** Loyalty: the signed-in user's bonus card opens the balance the server holds; the cashback card lists the city's promotions. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyTest : LocalServerTest() {
    @Test
    fun bonusBalanceAndTheCitysCashbackPromotions() {
        val (_, profile) = openProfileTab()
        val nav = profile.findNavController()
        profile.profileCallback(ProfileItemType.CITY)
        idle()
        val cities = profile.parentFragmentManager.fragments.last().requireView().findViewById<ListView>(R.id.cityList)
        idleUntil { cities.adapter != null && cities.adapter.count >= 2 }
        cities.performItemClick(null, 1, 1)
        idle(20)
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        // As the profile does when it shows again after a sign-in.
        profile.viewModel.wishes.trySend(checkout.ProfileMenuViewModel.Wish.RefreshBonuses)
        profile.updateNotificationState()
        idleUntil { profile.adapter.items!!.any { it is BonusHistoryItem } }
        val cards = profile.adapter.items!!.indexOfFirst { it is BonusHistoryItem }

        profile.binding.recyclerView.click(cards, R.id.bonusesCard)
        assertEquals(R.id.bonusDetailsFragment, nav.currentDestination!!.id)
        val details = profile.parentFragmentManager.fragments.last { it is BonusDetailsFragment }.requireView()
        idleUntil { details.texts().any { it.filter(Char::isDigit) == "1200" } }
        assertTrue(details.texts().toString(), details.texts().any { it.filter(Char::isDigit) == "1200" })
        // The planned burning of 300 bonuses heads the history.
        assertTrue(details.texts().toString(), details.texts().any { it.filter(Char::isDigit) == "300" })
        nav.popBackStack()
        idle()

        profile.binding.recyclerView.click(cards, R.id.dorrerixCard)
        assertEquals(R.id.myDorrerixFragment, nav.currentDestination!!.id)
        val promotions = profile.parentFragmentManager.fragments.last { it is MyDorrerixFragment }.requireView()
        idleUntil { "Кешбэк 10% на классику" in promotions.texts() }
        assertTrue("Кешбэк 10% на классику" in promotions.texts())

        // The promotion opens its details with the city's events it covers.
        val found = ArrayList<android.view.View>()
        promotions.findViewsWithText(found, "Кешбэк 10% на классику", android.view.View.FIND_VIEWS_WITH_TEXT)
        generateSequence(found.first()) { it.parent as? android.view.View }.first { it.parent is androidx.recyclerview.widget.RecyclerView }.performClick()
        idle(20)
        assertEquals(R.id.myDorrerixDetailsFragment, nav.currentDestination!!.id)
        val promotion = profile.parentFragmentManager.fragments.last { it is MyDorrerixDetailsFragment }.requireView()
        idleUntil { "Органный вечер: Бах" in promotion.texts() }
        assertTrue(promotion.texts().toString(), "Органный вечер: Бах" in promotion.texts())
    }
}

/** The loyalty rules the remote config names show under the bonus history as links with their titles. */
@RunWith(RobolectricTestRunner::class)
class LoyaltyRulesTest : LocalServerTest() {
    @Test
    fun loyaltyRulesShowAsLinks() {
        val (_, profile) = openProfileTab()
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        profile.viewModel.wishes.trySend(ProfileMenuViewModel.Wish.RefreshBonuses)
        profile.updateNotificationState()
        idleUntil { profile.adapter.items!!.any { it is BonusHistoryItem } }
        FeatureFlags.update(FeatureFlags.get().copy(loyaltyDto = LoyaltyProgramDTO(null, null, listOf(LoyaltyProgramDTO.LoyaltyRule("Правила программы", "/loyalty")))))
        profile.binding.recyclerView.click(profile.adapter.items!!.indexOfFirst { it is BonusHistoryItem }, R.id.bonusesCard)
        val details = profile.parentFragmentManager.fragments.last { it is BonusDetailsFragment }.requireView()
        idleUntil { "Правила программы" in details.texts() }
        assertTrue(details.texts().toString(), "Правила программы" in details.texts())
    }
}

/** The cashback promotions, restored after the app's process was killed (a new view model), list the city's promotions again. */
@RunWith(RobolectricTestRunner::class)
class RestoredPromotionsTest : LocalServerTest() {
    @Test
    fun promotionsReloadAfterTheProcessIsKilled() {
        val first = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup()
        val (_, profile) = openProfileTab(first)
        profile.profileCallback(ProfileItemType.CITY)
        idle()
        val cities = profile.parentFragmentManager.fragments.last().requireView().findViewById<ListView>(R.id.cityList)
        idleUntil { cities.adapter != null && cities.adapter.count >= 2 }
        cities.performItemClick(null, 1, 1)
        idle(20)
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        profile.viewModel.wishes.trySend(ProfileMenuViewModel.Wish.RefreshBonuses)
        profile.updateNotificationState()
        idleUntil { profile.adapter.items!!.any { it is BonusHistoryItem } }
        profile.binding.recyclerView.click(profile.adapter.items!!.indexOfFirst { it is BonusHistoryItem }, R.id.dorrerixCard)
        idleUntil { profile.parentFragmentManager.fragments.lastOrNull { it is MyDorrerixFragment }?.view?.texts()?.contains("Кешбэк 10% на классику") == true }

        val again = restoreInNewProcess(first)
        fun promotions() = again().lastOrNull { it is MyDorrerixFragment }?.view?.texts().orEmpty()
        idleUntil { "Кешбэк 10% на классику" in promotions() }
        assertTrue(promotions().toString(), "Кешбэк 10% на классику" in promotions())
    }
}
