package ru.ralvara.feature.edit.profile.ui.fragments

import android.view.View
import android.widget.EditText
import app.di9.ServiceLocator
import app.feed.items.TypedItem
import app.ralvara.settings.SessionStorage
import items.ProfileItemType
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.component.get
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.profile.click
import ru.ralvara.ui.fragments.profile.openProfileTab

/** Edit profile and delete the account: both from the profile's edit row; the masks lay out the typed digits. */
@RunWith(RobolectricTestRunner::class)
class EditProfileTest : LocalServerTest() {
    @Test
    fun editTheProfileThenDeleteTheAccount() {
        val (main, profile) = openProfileTab()
        val prefs = ServiceLocator().get<SessionStorage>()
        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        profile.updateNotificationState()
        idle()
        val openEdit = {
            profile.binding.recyclerView.click(profile.adapter.items!!.indexOfFirst { (it as? TypedItem)?.itemType == ProfileItemType.EDIT_PROFILE }, R.id.container)
            idle(10)
        }
        openEdit()
        main.findViewById<EditText>(R.id.inpFirstName).setText("Вера")
        main.findViewById<EditText>(R.id.dateOfBirthEditText).setText("01021991")
        main.findViewById<EditText>(R.id.phoneEditText).setText("79991112233")
        assertEquals("01.02.1991", main.findViewById<EditText>(R.id.dateOfBirthEditText).text.toString())
        main.findViewById<View>(R.id.saveButton).performClick()
        idleUntil { prefs.user?.firstName == "Вера" }
        assertEquals("Вера", prefs.user?.firstName)
        assertEquals("+7 999 111 22 33", prefs.user?.phoneNumber)
        assertEquals("01.02.1991", prefs.user?.birthDate)

        idle(10)
        openEdit()
        main.findViewById<View>(R.id.removeAccountButton).performClick()
        idle(3)
        val confirm = profile.parentFragmentManager.fragments.last().childFragmentManager.fragments.last().requireView().findViewById<View>(R.id.rightButton)
        confirm.performClick()
        idleUntil { prefs.tokens == null }
        assertNull(prefs.tokens)
        assertNull(prefs.user)
        val signIn = URL("${server.baseUrl}/api/auth/authentication-attempt?login=anna%40tickets.example&plainPassword=anna-2024").openConnection() as HttpURLConnection
        signIn.requestMethod = "POST"
        assertEquals(false, signIn.responseCode == 200)
    }
}
