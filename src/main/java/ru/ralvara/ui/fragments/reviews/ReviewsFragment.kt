/*
 * Shows the reviews screen for one activity in a Compose fragment and handles its back navigation.
 * Before attaching, the fragment injects itself so that vmFactory is set. The view model is then
 * built from the activityId in the navigation arguments. ReviewsScreen reports navigation actions
 * back through onNavAction.
 */
package ru.ralvara.ui.fragments.reviews

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.di.UiComponent
import app.reviews.ReviewsArgs
import feature.review.ActivityReviewsStore
import javax.inject.Inject
import javax.inject.Provider
import reviews.ui.ReviewsScreen
import ru.ralvara.core.utils.vmFactory
import ui.review.ReviewNavAction
import ui.compose.base.BaseComposeFragment

public class ReviewsFragment : BaseComposeFragment() {
  private val navArgs: ReviewsArgs by navArgs()

  /**
   * The factory call reads the lateinit vmFactory, so injection in onBeforeAttach must have run
   * before viewModel is first used.
   */
  public val viewModel: ActivityReviewsStore by vmFactory {
    vmFactory.get().create(navArgs.activityId)
  }

  // Supplies the factory that builds the screen's view model
  @Inject
  internal lateinit var vmFactory: Provider<ActivityReviewsStore.Factory>

  private var isReady = false

  @Composable
  public override fun ScreenContent() {
    ReviewsScreen(
      viewModel = viewModel,
      onNavAction = ::onNavAction
    )
  }

  public override fun isEnabled(): Boolean = isReady

  public override fun onBeforeAttach() {
    UiComponent.holder.component.injectReviewsFragment(this)
  }

  private fun onNavAction(navAction: ReviewNavAction) {
    when (navAction) {
      // Back pops the top entry off this fragment's navigation back stack.
      ReviewNavAction.Back -> findNavController().popBackStack()
    }
  }
}
