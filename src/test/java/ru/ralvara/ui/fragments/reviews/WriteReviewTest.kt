package ru.ralvara.ui.fragments.reviews

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import app.feed.items.TypeHeaderItem
import app.ui.dialog.ConfirmationDialog
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.idleUntil
import ru.ralvara.ui.fragments.event.openNewEventPageFromHome
import ru.ralvara.ui.fragments.event.semanticsNodes
import ru.ralvara.ui.fragments.event.tap
import ru.ralvara.ui.fragments.profile.ProfileFragment
import ru.ralvara.ui.fragments.profile.click

/** Write a review: on the event page a guest's "Write a review" asks for a sign-in; signed in, the form opens, and its rating and text are posted and the page comes back.
 * A session that ends while the form is open (the user signs out in the profile tab) makes the form ask for a sign-in; its button opens the
 * sign-in screen, and once signed in again the review is sent and the event page says it waits for moderation. */
@RunWith(RobolectricTestRunner::class)
class WriteReviewTest : LocalServerTest() {
    private fun SemanticsNode.says(text: String) = config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)

    private fun signIn(main: Activity) {
        main.findViewById<TextView>(R.id.emailEditText).text = "anna@tickets.example"
        main.findViewById<TextView>(R.id.passwordEditText).text = "anna-2024"
        idle(3)
        main.findViewById<View>(R.id.signInButton).performClick()
    }

    @Test
    fun signedInUsersReviewIsPosted() {
        val (host, page) = openNewEventPageFromHome()
        idleUntil { page.viewModel.stateFlow.value.reviewsState.reviews.isNotEmpty() }
        tap(semanticsNodes(page.requireView()).first { it.says("Write a review") })
        idle(5)
        (page.childFragmentManager.fragments.last { it is ConfirmationDialog } as DialogFragment).requireDialog().findViewById<View>(R.id.rightButton).performClick()
        idle(20)
        val main = host.requireActivity()
        signIn(main)
        idleUntil { host.navController.currentDestination!!.id == R.id.writeReviewFragment }
        assertEquals(R.id.writeReviewFragment, host.navController.currentDestination!!.id)

        // The user signs out in the profile tab and comes back to the form.
        val bar = main.findViewById<BottomNavigationView>(R.id.bottomBar)
        bar.selectedItemId = bar.menu.getItem(3).itemId
        idle(20)
        val profile = main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager.fragments.last() as ProfileFragment
        idleUntil { profile.adapter.items!!.any { it is TypeHeaderItem } }
        profile.binding.recyclerView.click(profile.adapter.items!!.indexOfFirst { it is TypeHeaderItem }, R.id.singleButton)
        idleUntil { profile.adapter.items!!.none { it is TypeHeaderItem } }
        bar.selectedItemId = bar.menu.getItem(0).itemId
        idle(20)

        val form = { host.childFragmentManager.primaryNavigationFragment!!.requireView() }
        tap(semanticsNodes(form()).first { it.says("Rating: 4 of 5") })
        idle(2)
        semanticsNodes(form()).first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Красивые декорации"))
        idle(2)
        tap(semanticsNodes(form()).first { it.says("Send") })
        idle(5)
        tap(semanticsNodes(form()).first { it.says("Sign in to send a review") })
        idle(20)
        assertEquals(R.id.signInFragment, host.navController.currentDestination!!.id)
        signIn(main)
        idleUntil { host.navController.currentDestination!!.id == R.id.writeReviewFragment }
        idle(5)
        tap(semanticsNodes(form()).first { it.says("Send") })
        idleUntil { host.navController.currentDestination!!.id == R.id.newEventFragment }

        assertEquals(R.id.newEventFragment, host.navController.currentDestination!!.id)
        val told = { semanticsNodes(page.requireView()).any { it.says("Thank you: your review will appear after moderation") } }
        idleUntil { told() }
        assertTrue(told())
    }
}
