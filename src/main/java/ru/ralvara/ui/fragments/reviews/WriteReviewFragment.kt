/*
 * Hosts the review-writing Compose screen, builds its view model from the navigation arguments,
 * and turns the screen's navigation actions into navigation calls or a fragment result. The view
 * model is created lazily through the injected factory, so injection in onBeforeAttach has to
 * happen before viewModel is first read. A successful "sign_in" result from another screen is
 * forwarded to the view model as SignInDismissed. On Close, the fragment may publish a result
 * under REQUEST_KEY and then always pops itself off the back stack.
 */
package ru.ralvara.ui.fragments.reviews

import android.os.Bundle
import android.view.View
import androidx.compose.runtime.Composable
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.createSavedStateHandle
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di.UiComponent
import app.reviews.WriteReviewArgs
import app.ui2.NavigationHelper
import feature.review.ReviewSubmitViewModel
import javax.inject.Inject
import javax.inject.Provider
import reviews.ui.WriteReviewScreen
import ru.ralvara.feature.reviews.navigation.WriteReviewNavAction
import ui.base.sendState
import ui.compose.base.BaseComposeFragment

class WriteReviewFragment : BaseComposeFragment() {

    @Inject
    lateinit var vmFactory: Provider<ReviewSubmitViewModel.Factory>

    private var backEnabled: Boolean = false

    private val navArgs by navArgs<WriteReviewArgs>()

    /**
     * Built on first access; a null domain is passed as an empty string, and the SavedStateHandle
     * comes from the fragment's creation extras, so the view model can restore its state after the
     * process is recreated.
     */
    val viewModel by viewModels<ReviewSubmitViewModel> {
        viewModelFactory {
            initializer {
                vmFactory.get().create(
                    navArgs.activityId,
                    navArgs.eventName,
                    navArgs.posterUrl,
                    navArgs.domain.orEmpty(),
                    navArgs.reviewText,
                    navArgs.reviewRating,
                    createSavedStateHandle(),
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Only a true "sign_in_success" sends the intent; a missing key reads as false, so nothing
        // is sent.
        setFragmentResultListener("sign_in") { _, bundle ->
            if (bundle.getBoolean("sign_in_success")) {
                sendState(
                    viewModel,
                    ReviewSubmitViewModel.Intent.SignInDismissed,
                )
            }
        }
    }

    @Composable
    override fun ScreenContent() {
        WriteReviewScreen(vm = viewModel, onAction = ::onNavAction)
    }

    override fun onBeforeAttach() {
        UiComponent.holder.component.injectWriteReviewFragment(this)
    }

    override fun isEnabled(): Boolean {
        return backEnabled
    }

    private fun onNavAction(action: WriteReviewNavAction) {
        when (action) {
            WriteReviewNavAction.Idle -> NavigationHelper.navigate(this, WriteReviewNavigation.reviewNavAction())

            is WriteReviewNavAction.Close -> {
                if (action.shouldRefreshReviews) {
                    // Sent only when reviews should refresh; a null rating goes out as 0, and a
                    // null status is stored as a null string.
                    setFragmentResult(
                        requestKey = REQUEST_KEY,
                        result = bundleOf(
                            KEY_ACTIVITY_ID to navArgs.activityId,
                            KEY_SUBMITTED_RATING to (action.submittedRating ?: 0),
                            KEY_SUBMITTED_STATUS to action.status?.name,
                        ),
                    )
                }
                // Runs on every Close, after any result has been set, so listeners receive the
                // result once this screen is gone.
                findNavController().popBackStack()
            }
        }
    }

    companion object {
        const val REQUEST_KEY = "write_review_result"
        const val KEY_ACTIVITY_ID = "activity_id"
        const val KEY_SUBMITTED_RATING = "rating"
        const val KEY_SUBMITTED_STATUS = "status"
    }
}
