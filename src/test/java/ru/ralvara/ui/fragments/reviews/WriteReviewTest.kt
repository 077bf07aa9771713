package ru.ralvara.ui.fragments.reviews

import androidx.compose.ui.text.input.TextFieldValue
import app.di9.ServiceLocator
import feature.review.ReviewSubmitViewModel.Intent
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.feature.event.ui.fragments.EventFragmentDirections
import ru.ralvara.idle
import ru.ralvara.ui.fragments.event.openEventPageFromHome
import ui.base.sendState

/** Issue 7, write a review: a guest's review asks for a sign-in; signed in, the rating and text are posted and the page closes. */
@RunWith(RobolectricTestRunner::class)
class WriteReviewTest : LocalServerTest() {
    @Test
    fun signedInUsersReviewIsPosted() {
        val host = openEventPageFromHome()
        host.navController.navigate(EventFragmentDirections.openWriteReview(3001, "Щелкунчик", "", null, null, 0))
        idle(10)
        val vm = (host.childFragmentManager.primaryNavigationFragment as WriteReviewFragment).viewModel
        vm sendState Intent.ChangeRating(4)
        vm sendState Intent.ChangeText(TextFieldValue("Красивые декорации"))
        vm sendState Intent.Retry
        idle(20)
        assertTrue(vm.state.value.shouldSignIn)

        runBlocking { ServiceLocator().loginDataSource.login("anna@tickets.example", "anna-2024") }
        vm sendState Intent.SignInDismissed
        vm sendState Intent.Retry
        idle(20)

        assertEquals(R.id.eventFragment, host.navController.currentDestination!!.id)
    }
}
