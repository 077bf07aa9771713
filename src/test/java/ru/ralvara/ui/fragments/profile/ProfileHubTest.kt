package ru.ralvara.ui.fragments.profile

import androidx.navigation.fragment.findNavController
import app.di9.ServiceLocator
import app.feed.items.BonusHistoryItem
import app.feed.items.PlaceholderItem
import app.feed.items.ProfileItem
import app.feed.items.TypeHeaderItem
import app.feed.items.TypedItem
import app.ralvara.settings.SessionStorage
import items.ProfileItemType
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Profile hub: the profile tab's signed-out and signed-in menus, each item opening its screen. */
@RunWith(RobolectricTestRunner::class)
class ProfileHubTest : LocalServerTest() {
    @Test
    fun signedOutAndSignedInMenusOpenTheirScreens() {
        val (main, profile) = openProfileTab()
        val nav = profile.findNavController()
        fun items() = profile.adapter.items!!
        fun rowOf(type: ProfileItemType) = items().indexOfFirst { (it as? TypedItem)?.itemType == type }

        // Signed out: the sign-in header, no logout; the site pages open on the current city's site.
        assertTrue(items().any { it is PlaceholderItem })
        assertFalse(items().any { it is TypeHeaderItem })
        profile.binding.recyclerView.click(rowOf(ProfileItemType.RETURN), R.id.container)
        assertEquals("https://nsk.tickets.example/pages/100-procent-vozvrat", shadowOf(main).nextStartedActivity.dataString)
        profile.binding.recyclerView.click(rowOf(ProfileItemType.CONTACTS), R.id.container)
        assertEquals(R.id.contactsFragment, nav.currentDestination!!.id)
        val web = profile.parentFragmentManager.fragments.last { it is ContactsFragment }.requireView().findViewById<android.webkit.WebView>(R.id.webView)
        idleUntil { shadowOf(web).lastLoadDataWithBaseURL != null }
        assertTrue(shadowOf(web).lastLoadDataWithBaseURL!!.data.contains("support@nsk.tickets.example"))
        nav.popBackStack(); idle()
        profile.binding.recyclerView.click(items().indexOfFirst { it is PlaceholderItem }, R.id.signIn)
        assertEquals(R.id.signInFragment, nav.currentDestination!!.id)
        nav.popBackStack(); idle()

        // Signed in: the user's row, the cards and logout; a card opens its screen.
        val locator = ServiceLocator()
        runBlocking { locator.loginDataSource.login("anna@tickets.example", "anna-2024") }
        profile.updateNotificationState()
        idleUntil { items().filterIsInstance<ProfileItem>().singleOrNull()?.email == "anna@tickets.example" }
        assertEquals("anna@tickets.example", items().filterIsInstance<ProfileItem>().single().email)
        assertTrue(items().any { it is TypeHeaderItem })
        profile.binding.recyclerView.click(items().indexOfFirst { it is BonusHistoryItem }, R.id.favoritesCard)
        assertEquals(R.id.favoritesFragment, nav.currentDestination!!.id)
        nav.popBackStack(); idle()

        // Logout brings the signed-out menu back.
        profile.binding.recyclerView.click(items().indexOfFirst { it is TypeHeaderItem }, R.id.singleButton)
        idleUntil { !locator.get<SessionStorage>().isUserLoggedIn() && items().any { it is PlaceholderItem } }
        assertFalse(locator.get<SessionStorage>().isUserLoggedIn())
        assertTrue(items().any { it is PlaceholderItem })
    }
}
