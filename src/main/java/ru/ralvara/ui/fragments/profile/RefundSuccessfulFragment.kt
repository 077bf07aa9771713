/*
 * Shows the refund-success screen with two buttons that switch to the home or orders tab, and
 * sends Back to the orders destination. Each button finds a nested graph node in the current
 * navigation graph, builds a deep link to that tab, and sends it as a pending intent.
 */
package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.findNavController
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel
import databinding.FragmentRefundSuccessfulBinding
import app.ui2.setDebouncedClickListener as setOnThrottledClick
import navigation.buildDeepLink
import ru.ralvara.R
import by.kirich1409.viewbindingdelegate.viewBinding as bindingDelegate

class  RefundSuccessfulFragment : BaseFragment(R.layout.fragment_refund_successful), BackHandler {

    /**
     * Bound from requireView(), so it may only be read while the view exists, as it is in
     * setupButtons.
     */
    private val binding by bindingDelegate { FragmentRefundSuccessfulBinding.bind(it.requireView()) }

    override var isReady: Boolean = false
    /**
     * No view model backs this screen, so the base fragment receives null.
     */
    override val viewModel: BaseViewModel<*, *, *>? = null

    override val hasToolbar: Boolean = true

    override fun onInitialize() {}

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupButtons()
    }

    private fun setupButtons() {
        binding.goToMain.setOnThrottledClick(::onGoToMainClick)
        binding.goToOrdersHistory.setOnThrottledClick(::onGoToOrdersClick)
    }

    private fun onGoToMainClick(view: View) {
        val bottomNav = findNavController().graph.findNode(R.navigation.home_graph)
        // Sending the pending intent relaunches the app at the tab through the intent, instead of
        // navigating within the current controller.
        bottomNav.buildDeepLink(R.id.nav_menu_home).createPendingIntent().send()
        // This suppresses the activity transition that launching the intent would otherwise
        // animate.
        requireActivity().overridePendingTransition(R.anim.no_anim_enter, R.anim.no_anim_exit)
    }

    private fun onGoToOrdersClick(view: View) {
        // This follows the same flow as onGoToMainClick, but uses the orders graph and the orders
        // tab.
        val bottomNav = findNavController().graph.findNode(R.navigation.orders_graph)
        bottomNav.buildDeepLink(R.id.nav_menu_orders).createPendingIntent().send()
        requireActivity().overridePendingTransition(R.anim.no_anim_enter, R.anim.no_anim_exit)
    }

    // Back returns to the orders destination in the back stack
    override val backAction: () -> Unit = {
        findNavController().popBackStack(R.id.nav_menu_orders, false)
    }
}
