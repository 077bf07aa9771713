package ru.ralvara.ui.fragments.profile

import android.view.View
import app.di9.ServiceLocator
import app.feed.items.PlaceholderItem
import app.feed.items.TypeHeaderItem
import app.ralvara.settings.SessionStorage
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idleUntil
import ui.widgets.LoadingDialog

/** Sign-out: the profile's logout clears the stored tokens, user and bonus history, and leaves no loading box over the profile. */
@RunWith(RobolectricTestRunner::class)
class SignOutTest : LocalServerTest() {
    @Test
    fun logoutClearsTokensUserAndBonuses() {
        val (main, _) = openProfileTab()
        val prefs = ServiceLocator().get<SessionStorage>()
        // Signed in through the sign-in screen, which stores the bonus history (the planned burning) once in.
        signInFromProfile(main)
        idleUntil { prefs.bonusesHistory != null }
        assertNotNull(prefs.bonusesHistory)
        idleUntil { (main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager.fragments.last() as? ProfileFragment)?.adapter?.items?.any { it is TypeHeaderItem } == true }
        val profile = main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager.fragments.last() as ProfileFragment
        val items = { profile.adapter.items!! }
        profile.binding.recyclerView.click(items().indexOfFirst { it is TypeHeaderItem }, R.id.singleButton)
        idleUntil { prefs.tokens == null && items().any { it is PlaceholderItem } }
        assertNull(prefs.tokens)
        assertNull(prefs.user)
        assertNull(prefs.bonusesHistory)
        assertTrue(items().any { it is PlaceholderItem })
        // The loading box of the sign-out is gone from over the signed-out profile.
        assertTrue(profile.parentFragmentManager.fragments.none { it is LoadingDialog })
    }
}
