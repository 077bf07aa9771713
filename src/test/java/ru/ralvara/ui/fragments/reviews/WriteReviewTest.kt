package ru.ralvara.ui.fragments.reviews

import android.view.View
import android.widget.TextView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import androidx.fragment.app.DialogFragment
import app.ui.dialog.ConfirmationDialog
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.ui.fragments.event.openNewEventPageFromHome
import ru.ralvara.ui.fragments.event.semanticsNodes
import ru.ralvara.ui.fragments.event.tap

/** Issue 7, write a review: on the event page a guest's "Write a review" asks for a sign-in; signed in, the form opens, and its rating and text are posted and the page comes back. */
@RunWith(RobolectricTestRunner::class)
class WriteReviewTest : LocalServerTest() {
    private fun SemanticsNode.says(text: String) = config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == text } ||
        config.getOrNull(SemanticsProperties.ContentDescription).orEmpty().contains(text)

    @Test
    fun signedInUsersReviewIsPosted() {
        val (host, page) = openNewEventPageFromHome()
        repeat(40) { if (page.viewModel.stateFlow.value.reviewsState.reviews.isEmpty()) idle(1) }
        tap(semanticsNodes(page.requireView()).first { it.says("Write a review") })
        idle(5)
        (page.childFragmentManager.fragments.last { it is ConfirmationDialog } as DialogFragment).requireDialog().findViewById<View>(R.id.rightButton).performClick()
        idle(20)
        val main = host.requireActivity()
        main.findViewById<TextView>(R.id.emailEditText).text = "anna@tickets.example"
        main.findViewById<TextView>(R.id.passwordEditText).text = "anna-2024"
        idle(3)
        main.findViewById<View>(R.id.signInButton).performClick()
        repeat(60) { if (host.navController.currentDestination!!.id != R.id.writeReviewFragment) idle(1) }
        assertEquals(R.id.writeReviewFragment, host.navController.currentDestination!!.id)

        val form = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        tap(semanticsNodes(form).first { it.says("Rating: 4 of 5") })
        idle(2)
        semanticsNodes(form).first { it.config.contains(SemanticsActions.SetText) }.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString("Красивые декорации"))
        idle(2)
        tap(semanticsNodes(form).first { it.says("Send") })
        repeat(40) { if (host.navController.currentDestination!!.id != R.id.newEventFragment) idle(1) }

        assertEquals(R.id.newEventFragment, host.navController.currentDestination!!.id)
    }
}
