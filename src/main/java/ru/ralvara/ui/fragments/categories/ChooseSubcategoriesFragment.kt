/*
 * Shows category headers and selectable subcategory chips, and drives the view model by sending
 * wishes into its stateChannel. It renders whatever arrives on its state flow and reacts to
 * one-off effects from its event flow. In onViewCreated, the views are set up and both flows are
 * collected before the first load wish is sent with the genres passed in the navigation args. Chip
 * toggles, the OK button and the error view's retry callback all send further wishes. A
 * CategoriesLoaded effect moves on to the success destination.
 */
package ru.ralvara.ui.fragments.categories

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.navigation.ChooseSubcategoriesArgs
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import db.AdapterBuilder
import db.DelegateAdapter
import ui.delegates.createSubcategoryChipDelegate
import ui.delegates.createTitleSubtitleDelegate
import app.di.UiComponent
import diff.ItemDiffCallback
import app.analytics4.TourEvents
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.navigate
import app.ui2.updateTintByScroll
import app.format.consumeFlow as attachTo
import items.CategoryChipItem
import items.CategoryHeaderItem
import javax.inject.Inject
import ru.ralvara.R
import ru.ralvara.databinding.FragmentChooseSubcategoriesBinding
import checkout.CategoriesViewModel as ChooseSubCategoriesViewModel
import checkout.CategoriesViewModel.CategoriesWish
import checkout.CategoriesViewModel.CategoriesEffect as SideEffect
import checkout.CategoriesViewModel.State
import ru.ralvara.ui.fragments.categories.CategoriesFragmentDirections as ChooseSubcategoriesNavigation
import app.checkout2.CategoriesNavigation as OpenMainActivityListener
import app.scroll.scrollEvents
import kotlin.collections.toList

class ChooseSubcategoriesFragment : BaseFragment(R.layout.fragment_choose_subcategories) {

    val binding: FragmentChooseSubcategoriesBinding by viewBinding(FragmentChooseSubcategoriesBinding::bind)

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * The factory producer is evaluated on first access, so vmFactory must already be injected by
     * then.
     */
    override val viewModel: ChooseSubCategoriesViewModel by viewModels { provideViewModelFactory() }
    val navArgs: ChooseSubcategoriesArgs by navArgs()

    /**
     * Built on first access without synchronisation. The shown code touches it only from
     * setupViews and renderContent on the main thread.
     */
    private val genresAdapter: DelegateAdapter by lazy(LazyThreadSafetyMode.NONE) { createGenresAdapter() }

    override fun onInitialize() {
        // This fills the lateinit analytics and vmFactory fields. It must run before either field
        // is read, or before viewModel is first touched, or a lateinit read will throw.
        UiComponent.holder.component.injectChooseSubcategoriesFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        observeViewModel()
        // A null bundle means first creation. After recreation, the viewModels-scoped view model
        // survives and keeps its state, so the initial selection is not sent again.
        if (savedInstanceState == null) {
            viewModel.stateChannel.trySend(
                CategoriesWish.SelectCategories(navArgs.selectedGenres.toList())
            )
        }
    }

    private fun provideViewModelFactory(): ViewModelProvider.Factory {
        return vmFactory
    }

    private fun createGenresAdapter(): DelegateAdapter {
        val builder = AdapterBuilder()
        builder.add(CategoryHeaderItem.viewType(), createTitleSubtitleDelegate())
        builder.add(
            CategoryChipItem.viewType(),
            createSubcategoryChipDelegate { categoryId, parentId, isChecked ->
                onSelectionChanged(
                    id = categoryId,
                    parentId = parentId,
                    checked = isChecked,
                )
            }
        )
        return DelegateAdapter(ItemDiffCallback, builder)
    }

    private fun observeViewModel() {
        val vm = viewModel
        // Each collector is tied to the view lifecycle owner, so rendering never outlives the
        // fragment's view.
        vm.stateFlow.attachTo(vm).collectInLifecycle(viewLifecycleOwner, ::renderState)
        vm.eventFlow.attachTo(vm).collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
    }

    fun renderState(state: State) {
        showLoading(state.loading)
        // showError runs after showLoading, so an error wins over progress. For example, with
        // loading=true and an error, progress is shown and then hidden again, and the error view
        // stays visible. genresList is changed only by showLoading and renderContent.
        showError(state.error)
        if (!state.loading && state.error == null) renderContent(state)
    }

    fun handleSideEffect(event: SideEffect) {
        when (event) {
            is SideEffect.CategoriesLoaded -> {
                // The counts from the effect are forwarded as the success destination's arguments.
                val directions = ChooseSubcategoriesNavigation.toSuccess(event.categoryCount, event.itemCount)
                navigate(directions)
            }
        }
    }

    private fun setupViews() {
        binding.genresList.apply {
            adapter = genresAdapter
            scrollEvents()
                .collectInLifecycle(viewLifecycleOwner) {
                    updateTintByScroll(
                        this,
                        isFragmentNightMode,
                        binding.bottomSpacer,
                        binding.toolbar,
                        requireActivity(),
                    )
                }
        }
        binding.okButton.setOnClickListener {
            // okButton is made visible only in renderContent, so saving is offered only while
            // content is shown.
            viewModel.stateChannel.trySend(CategoriesWish.SaveSelection)
        }
        binding.retryButton.setOnClickListener {
            // This button leaves the tour instead of reloading. Reloading goes through the
            // retryLoad callback handed to errorView.
            leaveToMain()
        }
        binding.backgroundImage.setOnClickListener {
            findNavController().popBackStack()
        }
    }

    private fun leaveToMain() {
        analytics.tourSkip(TourEvents.skipTour())
        (requireActivity() as OpenMainActivityListener).openMainActivity()
    }

    fun onSelectionChanged(
        id: Int,
        parentId: Int,
        checked: Boolean,
    ) {
        // Every chip toggle sends one wish. The updated list comes back through renderState, not
        // from local changes.
        viewModel.stateChannel.trySend(
            CategoriesWish.ToggleCategory(id, parentId, checked)
        )
    }

    fun renderContent(state: State) {
        binding.progress.isVisible = false
        binding.errorView.isVisible = false
        binding.genresList.isVisible = true
        // Items are diffed with ItemDiffCallback, so only changed chips rebind.
        genresAdapter.submit(state.items)
        binding.buttonsDivider.isVisible = true
        binding.okButton.isVisible = true
    }

    private fun showError(error: Throwable?) {
        // A null error leaves every view untouched.
        error ?: return
        binding.errorView.isVisible = true
        // retryLoad repeats the initial selection wish, so a retry reloads the same genres.
        binding.errorView.showError(error, ::retryLoad)
        binding.progress.isVisible = false
        binding.buttonsDivider.isVisible = false
        binding.okButton.isVisible = false
    }

    private fun retryLoad() {
        viewModel.stateChannel.trySend(
            CategoriesWish.SelectCategories(navArgs.selectedGenres.toList())
        )
    }

    private fun showLoading(isLoading: Boolean) {
        // When loading is false, nothing is changed here. Visibility is then decided by showError
        // or renderContent.
        if (!isLoading) return
        binding.progress.isVisible = true
        binding.genresList.isVisible = false
        binding.buttonsDivider.isVisible = false
        binding.okButton.isVisible = false
    }
}
