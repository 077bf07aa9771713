/*
 * Shows a screen after a successful ticket preorder: it binds the layout, shows a divider only
 * while the scroll view reports a positive value, and sends a button tap to navigateTo.
 * Back-handling flags and an empty view model hook come with the BackHandler and BaseFragment
 * contracts.
 */
package ru.ralvara.ui.fragments.event

import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ui.base.BackHandler
import ui.base.BaseFragment
import ui.base.BaseViewModel
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.ralvara.R
import ui.binding.FragmentTicketsPreorderSuccessfulBinding
import app.scroll.events
import app.ui2.NavigationHelper.navigateTo
import app.ui2.setDebouncedClickListener as setOnClickListenerAndStopFlagFallback
import by.kirich1409.viewbindingdelegate.viewBinding

class TicketsPreorderSuccessfulFragment :
    BaseFragment(R.layout.fragment_tickets_preorder_successful), BackHandler {

    var isBackHandlingBlocked: Boolean = false

    /**
     * Starts as null, and nothing here assigns it.
     */
    override var viewModel: BaseViewModel<*, *, *>? = null

    var isBackHandlingEnabled: Boolean = true

    /**
     * Binds lazily to the fragment's root view, so it works only while a view exists; requireView
     * throws otherwise.
     */
    private val binding by viewBinding { fragment: Fragment ->
        FragmentTicketsPreorderSuccessfulBinding.bind(fragment.requireView())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Collecting in the view lifecycle scope cancels the scroll listener when the view is
        // destroyed, so it never touches a stale binding.
        with(binding) {
            // Show the divider only while the content is scrolled.
            scrollView.events()
                .onEach { event ->
                    divider.isVisible = event > 0
                }
                .launchIn(viewLifecycleOwner.lifecycleScope)

            goToMain.setOnClickListenerAndStopFlagFallback {
                // Passes two fixed resource ids; requireContext throws if the fragment is detached
                // when the tap arrives.
                navigateTo(2131362508, 2131362510, requireContext())
            }
        }
    }

    /**
     * Empty: this screen observes no view model state.
     */
    fun observeViewModel() {}
}
