/*
 * Runs the onboarding pager: state flows from OnboardingViewModel into renderState, and page
 * swipes go back to it as PageChanged actions. Dependencies are injected in onAttach, before
 * anything reads vmFactory. onViewCreated wires the views first, then subscribes and sends Start,
 * then takes over back presses. Skip, the last page's next button and back all end in
 * navigateToMain, which sends Finish and opens MainActivity with the launch intent's data and push
 * flag.
 */
package ru.ralvara.feature.onboarding.ui.fragment

import app.ui.delegates.infoItemDelegate
import ru.ralvara.feature.onboarding.OnboardingLayouts
import ui.base.BaseFragment
import ru.ralvara.databinding.FragmentOnboardingBinding
import app.onboarding2.OnboardingComponent
import app.ui.buttons.ButtonStyler
import ru.ralvara.feature.onboarding.ui.viewmodel.OnboardingViewModel
import ru.ralvara.feature.onboarding.ui.viewmodel.OnboardingViewModel.Action
import ru.ralvara.feature.onboarding.ui.viewmodel.OnboardingViewModel.State
import diff.ItemDiffCallback
import ui.decor.DotIndicatorDecoration
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.feed.items.InfoItem
import db.AdapterBuilder
import db.DelegateAdapter
import preferences.AppPreferences
import by.kirich1409.viewbindingdelegate.viewBinding as fragmentViewBinding
import javax.inject.Inject
import app.ui2.collectInLifecycle as listen
import ru.ralvara.ui.activities.MainActivity

class OnboardingFragment : BaseFragment(OnboardingLayouts.fragmentOnboarding) {

    private val binding by fragmentViewBinding { fragment: Fragment ->
        FragmentOnboardingBinding.bind(fragment.requireView())
    }

    @JvmField
    @Inject
    public var viewBinding: AppPreferences? = null

    /**
     * Must be set before viewModel is first read, because the viewModels lambda reads it lazily.
     */
    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    override val viewModel: OnboardingViewModel by viewModels { vmFactory }

    /**
     * Only InfoItem.viewTypeId has a delegate registered, so every page in state.pages must be an
     * InfoItem.
     */
    private val pagerAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val builder = AdapterBuilder()
        builder.add(InfoItem.viewTypeId, infoItemDelegate())
        DelegateAdapter(ItemDiffCallback, builder)
    }

    /**
     * Deferred because requireContext only works once the fragment is attached.
     */
    private val buttonAnimator by lazy {
        ButtonStyler(requireContext())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeState()
        registerBackCallback()
    }

    /**
     * Injection runs before super.onAttach, so the fields are set before the base class's attach
     * logic.
     */
    override fun onAttach(context: Context) {
        injectDependencies()
        super.onAttach(context)
    }

    private fun setupViews() = with(binding) {
        skipButton.setOnClickListener {
            navigateToMain()
        }
        nextPageButton.setOnClickListener {
            // With three pages, lastIndex is 2. From page 1 this scrolls to page 2; on page 2 it
            // finishes onboarding instead.
            val currentPage = viewModel.state.value.currentPage
            if (currentPage != viewModel.state.value.lastIndex) {
                // Swipe to next page
                pager.setCurrentItem(currentPage + 1, true)
            } else {
                // Complete onboarding
                navigateToMain()
            }
        }
        pager.adapter = pagerAdapter
        pager.addItemDecoration(DotIndicatorDecoration(requireContext()))
        // Reports both user swipes and jumps made by renderState, so the view model's currentPage
        // follows whatever the pager shows.
        pager.registerOnPageChangeCallback(
            object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    viewModel.action.send(Action.PageChanged(position))
                }
            },
        )
    }

    private fun observeState() {
        // Collection is tied to the view lifecycle, so renderState never touches a destroyed
        // binding.
        viewModel.state.listen(viewLifecycleOwner, ::renderState)

        // Sent after subscribing, so the state that Start produces reaches renderState.
        viewModel.action.send(Action.Start)
    }

    override fun injectDependencies() {
        val component = OnboardingComponent.get()
        component.inject(this)
    }

    private fun renderState(state: State) {
        // Items are submitted before setting currentItem so the pager has pages to move to.
        pagerAdapter.submitItems(state.pages)

        binding.pager.currentItem = state.currentPage
        updateButtons(state)
    }

    private fun updateButtons(state: State) {
        if (state.currentPage == state.lastIndex) {
            buttonAnimator.styleFilledButton(binding.nextPageButton)
            // INVISIBLE keeps the skip button's space in the layout, so the other views do not
            // shift on the last page.
            binding.skipButton.visibility = View.INVISIBLE
        } else {
            buttonAnimator.styleOutlinedButton(binding.nextPageButton)
            binding.skipButton.visibility = View.VISIBLE
        }
    }

    private fun navigateToMain() {
        viewModel.action.send(Action.Finish)
        // Defaults to false when the launch intent has no such extra.
        val notification = requireActivity().intent.getBooleanExtra("push_notification", false)
        // Forward the launching intent's deep link and push flag to the main screen
        val intent = Intent(requireContext(), MainActivity::class.java)
        intent.data = requireActivity().intent.data
        intent.putExtra("push_notification", notification)
        startActivity(intent)
        // Finishing removes onboarding from the back stack, so back from MainActivity does not
        // return here.
        requireActivity().finish()
    }

    private fun registerBackCallback() {
        // Bound to viewLifecycleOwner so it is removed with the view; back completes onboarding
        // rather than closing the activity.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    navigateToMain()
                }
            }
        )
    }
}
