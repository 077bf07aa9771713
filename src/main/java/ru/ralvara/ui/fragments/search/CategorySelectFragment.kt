/*
 * Shows a list of categories and subcategories to pick from, driven by CategorySelectViewModel:
 * the fragment pushes user wishes into the view model's stateChannel and renders what arrives on
 * stateFlow and eventFlow. Row clicks send CategoryClicked, while the error row's retry and an
 * onCreate with no items send SelectCategory seeded from the navigation arguments. Confirming
 * reads the selected category from the latest state, reports it to the injected analytics and
 * tracking services, returns it to the caller as a fragment result keyed by navArgs.from and pops
 * the back stack. Injection happens in onInitialize, and vmFactory must be set before viewModel is
 * first read.
 */
package ru.ralvara.ui.fragments.search

import analytics.Analytics
import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.RecyclerView
import app.nav.args3.CategorySelectFragmentArgs
import ui.base.BackHandler
import ui.base.BaseFragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ui.adapter.CategoryAdapterDelegates.createCategoryDelegate
import ui.adapter.SubcategoryAdapterDelegates.createSubcategoryDelegate
import com.hannesdorfmann.adapterdelegates4.AdapterDelegatesManager
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import ui.decor.TypedDividerDecoration
import app.ui.delegates.createBlankItemDelegate
import app.ui.delegates.createFullScreenErrorDelegate
import app.di.UiComponent
import diff.ItemDiffCallback
import app.analytics4.ScreenOpenEvents as FilterEvents
import app.ui2.collectInLifecycle
import app.ui2.isFragmentNightMode
import app.ui2.updateTintByScroll
import app.feed.items.ErrorItem
import app.feed.items.RetryItem
import app.obtetec.Obtetec
import app.format.consumeFlow as consume
import search.items.CategoryItem
import search.items.SubcategoryItem
import javax.inject.Inject
import app.orders.KameleoonSource
import kotlinx.coroutines.launch
import app.api.EvroTor
import ru.ralvara.R
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.databinding.FragmentCategoriesSelectBinding
import checkout.CategoryFilterViewModel2 as CategorySelectViewModel
import app.scroll.scrollEvents
import analytics2.GraphQlQueries as CategoryEvents

class CategorySelectFragment :
    BaseFragment(R.layout.fragment_categories_select),
    BackHandler {

    /**
     * Created on first access through vmFactory, so injection must already have run; the view
     * model is kept in the fragment's ViewModelStore, so its state outlives configuration changes.
     */
    override val viewModel: CategorySelectViewModel by viewModels { vmFactory }
    private val navArgs by navArgs<CategorySelectFragmentArgs>()

    private val binding by viewBinding(FragmentCategoriesSelectBinding::bind)
    /**
     * Built on first use in setupCategoryList; NONE skips synchronization, so the adapter must
     * only be touched from the main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) { createAdapter() }

    private var needsRefresh: Boolean = false

    @Inject
    lateinit var vmFactory: ViewModelProvider.Factory

    @Inject
    lateinit var analytics: Analytics

    @Inject
    lateinit var obtetec: Obtetec

    @Inject
    lateinit var evroTor: EvroTor

    @Inject
    lateinit var kameleoon: KameleoonSource

    override fun onInitialize() {
        UiComponent.holder.component.injectCategorySelectFragment(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupCategoryList()
        observeState()
    }

    fun needsRefresh(): Boolean = needsRefresh

    /**
     * создание адаптера элементов
     */
    private fun createAdapter(): AsyncListDifferDelegationAdapter<Any> {
        // Each row type is registered under its own key so the manager can route every item to its
        // delegate; category and subcategory rows both report clicks to onCategoryClick, and only
        // the error row triggers retry.
        val delegatesManager = AdapterDelegatesManager<List<Any>>()
        delegatesManager.addDelegate(CategoryItem.VIEW_TYPE, createCategoryDelegate(::onCategoryClick))
        delegatesManager.addDelegate(SubcategoryItem.DEFAULT_SPACING, createSubcategoryDelegate(::onCategoryClick))
        delegatesManager.addDelegate(RetryItem.viewType, createBlankItemDelegate())
        delegatesManager.addDelegate(ErrorItem.viewType, createFullScreenErrorDelegate(::retry))
        return AsyncListDifferDelegationAdapter(ItemDiffCallback, delegatesManager)
    }

    /**
     * подписка на состояние и эффекты
     */
    private fun observeState() {
        with(viewModel) {
            stateFlow
                .consume(this)
                .collectInLifecycle(viewLifecycleOwner, ::renderState)

            eventFlow
                .consume(this)
                .collectInLifecycle(viewLifecycleOwner, ::handleSideEffect)
        }
    }

    /**
     * инициализация [RecyclerView] и тулбара
     */
    private fun setupCategoryList() = with(binding) {
        toolbar.isActivated = true

        // Holds back the saved scroll position until the adapter has items, so restored state is
        // not applied to an empty list before the async diff delivers data.
        adapter.stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY
        val list = categories
        list.adapter = adapter
        list.addItemDecoration(TypedDividerDecoration(requireContext()))
        // On every scroll, recolors the toolbar and emptyView according to the list position and
        // the fragment's night mode.
        categories.scrollEvents()
            .collectInLifecycle(viewLifecycleOwner) {
                binding.categories.updateTintByScroll(
                    isFragmentNightMode(),
                    emptyView,
                    toolbar,
                    requireActivity()
                )
            }
        // retryButton confirms the current selection and leaves the screen.
        retryButton.setOnClickListener(::onConfirmClick)
    }

    /** применение выбранной категории */
    private fun onConfirmClick(view: View) {
        // The category comes from the latest state value at click time, not from a value captured
        // earlier.
        analytics.track(
            event = FilterEvents.openFilterByCategory(
                category = viewModel.stateFlow.value.selectedCategory
            )
        )
        // The feature event is sent in a coroutine, so the click handler does not wait for it.
        lifecycleScope.launch {
            kameleoon.sendFeatureEvent(
                featureId = 353115
            )
        }
        navigateBackWithCategory(
            category = viewModel.stateFlow.value.selectedCategory
        )
    }

    /** повтор инициализации  */
    private fun retry() {
        // trySend does not suspend; if the channel cannot accept the wish, the result is ignored
        // here.
        viewModel.stateChannel.trySend(
            element = CategorySelectViewModel.CategoryWish.SelectCategory(navArgs.selectedCategory)
        )
    }

    /**
     * получение категорий, если список ещё пуст
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A view model kept across recreation already has items, so loading only starts while the
        // list is empty, as on first open.
        if (viewModel.stateFlow.value.items.isEmpty()) {
            retry()
        }
    }

    /** прокрутка списка актуальных категорий к нулевой позиции */
    private fun handleSideEffect(event: CategorySelectViewModel.Effect) = when (event) {
        is CategorySelectViewModel.Effect.LoadingEffect -> binding.categories.scrollToPosition(0)
    }

    /** создание и отправка желания пользователя при выборе категории */
    private fun onCategoryClick(categoryId: Int, categoryName: String, isSubCategory: Boolean) {
        viewModel.stateChannel
            .trySend(
                CategorySelectViewModel.CategoryWish.CategoryClicked(categoryId, categoryName, isSubCategory)
            )
    }

    private fun renderState(state: CategorySelectViewModel.CategoryState) {
        with(binding) {
            // While loading, the spinner replaces the list; otherwise only the list is shown.
            progress.isVisible = state.loading
            categories.isVisible = state.loading.not()
        }
        // Items are assigned on every state, including while loading; the differ compares them
        // with ItemDiffCallback off the main thread and dispatches only the changes.
        adapter.items = state.items
    }

    /** отправка выбранной категории в трекеры и возврат на предыдущий экран */
    private fun navigateBackWithCategory(category: SelectedCategory?) {
        // Tracking runs only for a non-null category and is launched without waiting, so popping
        // the back stack below is not delayed.
        category?.let { selectedCategory ->
            lifecycleScope.launch {
                obtetec.sendCategory(categoryId = selectedCategory.id.toString())
                evroTor.trackCategoryView(categoryId = selectedCategory.id)
                analytics.track(event = CategoryEvents.viewCategory(
                    categoryId = selectedCategory.id.toString()
                ))
            }
        }
        // An id of -1 is returned as null: a category with id -1 gives "category" to null, id 12
        // gives the category itself, and a null category gives null.
        setFragmentResult(
            requestKey = navArgs.from,
            result = bundleOf(
                "category" to if (category?.id == -1) null else category
            )
        )
        // The result is set before popping, so the previous destination receives it once it is
        // started again.
        findNavController().popBackStack()
    }

    companion object
}
