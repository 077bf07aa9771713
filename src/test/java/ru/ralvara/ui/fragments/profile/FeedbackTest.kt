package ru.ralvara.ui.fragments.profile

import android.view.View
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import app.feed.items.TypedItem
import com.google.android.material.bottomnavigation.BottomNavigationView
import items.ProfileItemType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Feedback: from the profile, a message with an empty text cannot be sent; a filled one is sent and the thanks screen opens, whose "To events" opens the Events tab. */
@RunWith(RobolectricTestRunner::class)
class FeedbackTest : LocalServerTest() {
    @Test
    fun anEmptyTextIsNotSentAFilledOneIs() {
        val (main, profile) = openProfileTab()
        profile.binding.recyclerView.click(profile.adapter.items!!.indexOfFirst { (it as? TypedItem)?.itemType == ProfileItemType.FEEDBACK }, R.id.container)
        val form = profile.parentFragmentManager.fragments.last().requireView()
        form.findViewById<TextView>(R.id.nameEditText).text = "Анна"
        form.findViewById<TextView>(R.id.emailEditText).text = "anna@tickets.example"
        idle(5)
        assertFalse(form.findViewById<View>(R.id.submitButton).isEnabled)

        form.findViewById<TextView>(R.id.messageEditText).text = "Билет не пришёл на почту"
        idle(5)
        form.findViewById<View>(R.id.submitButton).performClick()
        idleUntil { profile.findNavController().currentDestination!!.id == R.id.feedbackSuccessfulFragment }
        assertEquals(R.id.feedbackSuccessfulFragment, profile.findNavController().currentDestination!!.id)

        profile.parentFragmentManager.fragments.last().requireView().findViewById<View>(R.id.actionButton).performClick()
        idle(20)
        assertEquals(R.id.navigation_events, main.findViewById<BottomNavigationView>(R.id.bottomBar).selectedItemId)
        assertEquals(R.id.selectionsFragment, main.supportFragmentManager.primaryNavigationFragment!!.findNavController().currentDestination!!.id)
    }
}
