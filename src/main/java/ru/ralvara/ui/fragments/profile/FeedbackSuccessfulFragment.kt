/*
 * Confirmation screen shown after feedback is sent, with no view model of its own. Back navigation
 * returns to whichever screen opened the feedback flow, based on the navigation argument. The
 * action button leaves the flow for the main search screen through the profile menu.
 */
package ru.ralvara.ui.fragments.profile

import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.nav.args2.FeedbackSuccessfulFragmentArgs
import app.ui2.NavigationHelper
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.ralvara.R
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel
import ui.binding.FragmentFeedbackSuccessfullBinding

class FeedbackSuccessfulFragment : BaseFragment(R.layout.fragment_feedback_successfull), BackHandler {

    private val binding by viewBinding { FragmentFeedbackSuccessfullBinding.bind(requireView()) }
    private val args by navArgs<FeedbackSuccessfulFragmentArgs>()

    override val viewModel: BaseViewModel<*, *, *>? = null

    private val hasBackNavigation = true

    override val bottomNavVisible = true

    private val onBackClick: () -> Unit = {
        findNavController().popBackStack(destinationId, false)
    }

    override fun navigateUpAction() = onBackClick

    override fun onInitialize() {}

    /**
     * Read on each back press. ORDER_SUCCESS returns to the orders list and PROFILE returns to the
     * about-app screen.
     */
    private val destinationId get() = when (args.from) {
        ToFeedbackFrom.ORDER_SUCCESS -> R.id.ordersFragment
        ToFeedbackFrom.PROFILE -> R.id.aboutAppFragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            // The icon is swapped only in portrait, so other orientations keep whatever the layout
            // sets.
            if (resources.configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                iconImage.setImageResource(R.drawable.v5_ic_feedback)
            }

            actionButton.setOnClickListener {
                // Navigates through the profile menu as root instead of popping the back stack, so
                // this path ignores args.from.
                NavigationHelper.navigateFromMenu(
                    rootMenuId = R.id.profileFragment,
                    actionId = R.id.action_profileScreen_to_mainSearchScreen,
                    context = requireContext()
                )
            }

        }
    }
}
