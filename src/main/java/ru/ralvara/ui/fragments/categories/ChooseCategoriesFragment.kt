/*
 * Shows a grid of categories under a header, lets the user toggle them, and passes every user
 * action to the view model as a Wish sent through its stateChannel. The view model answers through
 * two flows: stateFlow drives which of loading, error or content is shown, and eventFlow carries
 * the ApplySelection effect that leads to the subcategory screen. Injection in onInitialize must
 * happen before viewModel or analytics are first used, since both depend on lateinit fields.
 * Cancelling skips straight to the main screen through the host activity.
 */
package ru.ralvara.ui.fragments.categories

import db.AdapterBuilder
import db.DelegateAdapter
import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import databinding.FragmentChooseCategoryBinding
import ui.delegates.createSelectableItemDelegate
import ui.delegates.createTitleSubtitleDelegate
import app.di.UiComponent
import app.analytics4.TourEvents
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.navigate
import app.ui2.updateTintByScroll
import app.format.consumeFlow
import items.CategoryHeaderItem
import items.CategoryItem
import javax.inject.Inject
import ru.ralvara.R
import app.checkout2.CategoriesNavigation as OpenMainActivityListener
import app.scroll.scrollEvents
import checkout.CategoryFilterViewModel as ChooseCategoriesViewModel
import diff.ItemDiffCallback

class ChooseCategoriesFragment : BaseFragment(R.layout.fragment_choose_category) {

    val binding by viewBinding(FragmentChooseCategoryBinding::bind)

    /**
     * Header items are drawn by the title/subtitle delegate, and category items by the selectable
     * delegate, whose toggles call selectCategory.
     */
    val genresAdapter by lazy(LazyThreadSafetyMode.NONE) {
        val builder = AdapterBuilder().apply {
            add(CategoryHeaderItem.Matcher.create(), createTitleSubtitleDelegate())
            add(CategoryItem.Matcher.create(), createSelectableItemDelegate(::selectCategory))
        }
        DelegateAdapter(ItemDiffCallback, builder)
    }

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    /**
     * The factory is the injected vmFactory, so the view model can only be created after injection
     * has filled it in.
     */
    override val viewModel: ChooseCategoriesViewModel by viewModels { vmFactory }

    @Inject
    lateinit var analytics: Analytics

    override fun onInitialize() {
        UiComponent.holder.component.injectChooseCategoriesFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews()
        bindFlows()
    }

    /**
     * Both flows are collected against viewLifecycleOwner, so collection stops when the view is
     * destroyed and starts again when the view is recreated.
     */
    private fun bindFlows() {
        viewModel.stateFlow
            .consumeFlow(viewModel)
            .collectInLifecycle(viewLifecycleOwner) { state -> renderState(state) }
        viewModel.eventFlow
            .consumeFlow(viewModel)
            .collectInLifecycle(viewLifecycleOwner) { effect -> handleSideEffect(effect) }
    }

    private fun setupViews() {
        val gridManager = GridLayoutManager(requireContext(), 3)
        // The header item takes the whole row, categories take one cell each
        gridManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // This assumes the header is always at position 0. With 3 spans, position 0 fills a
            // whole row and positions 1, 2 and 3 share the next row.
            override fun getSpanSize(position: Int): Int {
                return if (position == 0) {
                    3
                } else {
                    1
                }
            }
        }

        with(binding) {
            genresList.layoutManager = gridManager
            genresList.adapter = genresAdapter
            // Each scroll event updates the tint of the app bar and toolbar for the current day or
            // night mode.
            genresList.scrollEvents()
                .collectInLifecycle(viewLifecycleOwner) {
                    updateTintByScroll(genresList, isFragmentNightMode(), appBar, toolbar, requireActivity())
                }
            okButton.setOnClickListener {
                // trySend does not suspend, so it can be called from a click listener. The view
                // model checks the selection and answers with an effect.
                viewModel.stateChannel.trySend(ChooseCategoriesViewModel.Wish.ApplySelections)
            }
            cancelButton.setOnClickListener { openMainScreen() }
        }
    }

    /**
     * Analytics are recorded only when a category is selected, not when it is deselected.
     */
    fun selectCategory(id: Int, name: String, selected: Boolean) {
        if (selected) {
            analytics.track(TourEvents.selectGenreTour(id, name))
            viewModel.stateChannel.trySend(ChooseCategoriesViewModel.Wish.Select(id))
        } else {
            viewModel.stateChannel.trySend(ChooseCategoriesViewModel.Wish.Deselect(id))
        }
    }

    /**
     * Both helpers run on every state. If loading and error are both set, showError runs last, so
     * the error view stays visible and the progress bar is hidden.
     */
    fun renderState(state: ChooseCategoriesViewModel.State) {
        showLoading(state.loading)
        showError(state.error)
        if (!state.loading && state.error == null) {
            showContent(state)
        }
    }

    /**
     * This only shows the loading views. Hiding them again is left to showContent or showError.
     */
    fun showLoading(progress: Boolean) {
        if (progress) {
            with(binding) {
                this.progress.visibility = View.VISIBLE
                genresList.visibility = View.GONE
                buttonsDivider.visibility = View.GONE
                okButton.visibility = View.GONE
                errorView.visibility = View.GONE
            }
        }
    }

    fun showContent(state: ChooseCategoriesViewModel.State) {
        with(binding) {
            this.progress.visibility = View.GONE
            genresList.visibility = View.VISIBLE
            genresAdapter.submitItems(state.items)
            // At least three categories must be chosen before continuing
            okButton.isEnabled = state.selectedCategoriesCount >= 3
            // The divider is hidden in night mode and shown otherwise.
            buttonsDivider.visibility = if (isFragmentNightMode()) View.GONE else View.VISIBLE
            okButton.visibility = View.VISIBLE
            errorView.visibility = View.GONE
        }
    }

    /**
     * The retry action of the error view sends Refresh, which asks the view model for a new load.
     */
    private fun showError(error: Throwable?) {
        if (error != null) {
            with(binding) {
                errorView.visibility = View.VISIBLE
                errorView.setError(error) {
                    viewModel.stateChannel.trySend(ChooseCategoriesViewModel.Wish.Refresh)
                }
                progress.visibility = View.GONE
                buttonsDivider.visibility = View.GONE
                okButton.visibility = View.GONE
            }
        }
    }

    /**
     * The array of selected categories is passed to the subcategory screen.
     */
    fun handleSideEffect(effect: ChooseCategoriesViewModel.Effect) {
        when (effect) {
            is ChooseCategoriesViewModel.Effect.ApplySelection ->
                navigate(SubcategoriesNavigation.toSelectSubcategories(effect.selectedCategories.toTypedArray()))
        }
    }

    fun openMainScreen() {
        // The host activity must implement OpenMainActivityListener, otherwise this cast throws.
        analytics.track(TourEvents.skipTour())
        (requireActivity() as OpenMainActivityListener).openMainActivity()
    }
}
