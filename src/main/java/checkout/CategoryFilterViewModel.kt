/*
 * Drives a category picker screen: on creation it requests categories, marks each one selected
 * when it or one of its subcategories appears in the saved favourites, and publishes a header plus
 * the category items sorted by type order. Each wish passes through reduce, which rewrites the
 * shared categories map and rebuilds the item list. ApplySelections emits the selected category
 * DTOs as an effect and leaves state unchanged. Loading runs in viewModelScope and reports back
 * through further wishes.
 */
package checkout

import androidx.lifecycle.viewModelScope
import app.category.GetSearchCategoriesUseCase
import app.format.UiText
import app.ui2.CategoryType
import apiresult.Result2
import items.CategoryHeaderItem
import items.CategoryItem
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import ru.ralvara.R
import preferences.AppPreferences
import ru.ralvara.core.domain.search.CategoryDTO
import search.mappers.toCoreCategory
import ui.base.BaseViewModel

class CategoryFilterViewModel(
    private val appPrefs: AppPreferences,
    private val getSearchCategoriesUseCase: GetSearchCategoriesUseCase,
) : BaseViewModel<CategoryFilterViewModel.State, CategoryFilterViewModel.Wish, CategoryFilterViewModel.Effect>() {

    override val state = MutableStateFlow(State())

    /**
     * Every map entry starts as this shared placeholder until loading replaces it, and
     * clearUnselected finds unfilled types by comparing entries against it.
     */
    private val allCategoriesItem = CategoryItem(CategoryDTO(-1), 0, false)

    /**
     * Keyed by type, so at most one item per type is kept, and a later api category of the same
     * type overwrites an earlier one.
     */
    private val categories = mutableMapOf(
        CategoryType.CONCERT to allCategoriesItem,
        CategoryType.THEATER to allCategoriesItem,
        CategoryType.SPORT to allCategoriesItem,
        CategoryType.FESTIVALS to allCategoriesItem,
        CategoryType.MUSEUMS to allCategoriesItem,
        CategoryType.FOR_KIDS to allCategoriesItem,
        CategoryType.SHOWS to allCategoriesItem,
        CategoryType.FOR_TOURISTS to allCategoriesItem,
        CategoryType.EDUCATION to allCategoriesItem,
        CategoryType.HOLIDAYS to allCategoriesItem,
        CategoryType.ONLINE to allCategoriesItem
    )

    // Drops the categories that the loaded data did not fill in.
    private fun clearUnselected() {
        // filterValues builds a separate map, so the keys removed from categories are not part of
        // the collection being iterated.
        val clearedCategories = categories.filterValues { it == allCategoriesItem }
        if (clearedCategories.isNotEmpty()) {
            clearedCategories.forEach { categories.remove(it.key) }
        }
    }

    init {
        // Sends Refresh through stateChannel, and reduce starts the first load when it handles
        // that wish.
        stateChannel.trySend(Wish.Refresh)
    }

    private fun loadCategories() {
        viewModelScope.launch {
            when (val result = getSearchCategoriesUseCase.invoke()) {
                is Result2.Success -> {
                    val apiCategories = result.value.map { toCoreCategory(it) }
                    val selectedCategories = appPrefs.getFavoriteCategories()
                    var selectedCount = 0
                    apiCategories.forEach { apiCategory ->
                        val categoryType = CategoryType.getById(apiCategory.id)
                        // Types with no entry are skipped, including ones dropped by an earlier
                        // clearUnselected, so a later Refresh does not bring them back.
                        val category = categories[categoryType]
                        if (category != null) {
                            // Selected when the category id is a key in the favourites, or when
                            // any id across all favourite values is one of its subcategory ids.
                            // For example, favourites {5: [12]} mark category 7 with subcategories
                            // [12, 13] as selected.
                            val selected = selectedCategories.containsKey(apiCategory.id)
                                    || selectedCategories.flatMap { it.value }
                                .any(apiCategory.subcategories.map { it.id }::contains)
                            if (selected) {
                                selectedCount ++
                            }
                            categories[categoryType] = CategoryItem(
                                categoryDTO = apiCategory,
                                iconRes = categoryType.iconRes,
                                selected = selected
                            )
                        }
                    }
                    // This must run after every replacement, or types filled by this response
                    // would still look unfilled and be dropped.
                    clearUnselected()
                    val categoryEntries = buildItems()
                    val wish = Wish.Loaded(categoryEntries, selectedCount)
                    // Results go back as a Loaded wish instead of being written to state here.
                    stateChannel.trySend(wish)
                }

                is Result2.Failure -> {
                    val error = result.error
                    Logger.log(error)
                    stateChannel.trySend(Wish.Failed(error))
                }
            }
        }
    }

    /**
     * Puts the header first, then the map's items sorted by CategoryType.order. The list mixes
     * item types, so it is typed List<Any>.
     */
    private fun buildItems(): List<Any> {
        return mutableListOf<Any>().apply {
            add(
                CategoryHeaderItem(
                    UiText.StringResText(R.string.choose_checkout_subtitle),
                    UiText.StringResText(R.string.choose_checkout_description)
                )
            )
        } + categories.entries.sortedWith(CategoryOrderComparator()).map { it.value }.toList()
    }

    override fun reduce(wish: Wish): State {
        val value = state.value
        return when (wish) {
            is Wish.Refresh -> {
                loadCategories()
                // Old items stay in state while the new load runs.
                value.copy(loading = true, error = null)
            }

            is Wish.Select -> {
                setCategorySelected(wish.categoryId, true)
                // The count moves by one without checking the item's previous state. It matches
                // the map only if Select and Deselect alternate for each item.
                value.copy(
                    items = buildItems(),
                    selectedCategoriesCount = value.selectedCategoriesCount + 1,
                )
            }

            is Wish.Deselect -> {
                setCategorySelected(wish.categoryId, false)
                value.copy(
                    items = buildItems(),
                    selectedCategoriesCount = value.selectedCategoriesCount - 1,
                )
            }

            is Wish.Loaded -> value.copy(
                loading = false,
                error = null,
                items = wish.items,
                selectedCategoriesCount = wish.count,
            )

            is Wish.Failed -> value.copy(loading = false, error = wish.throwable)

            is Wish.ApplySelections -> {
                // Collects the DTOs of every selected item in the map and sends them out on
                // eventChannel, so the state comes back unchanged.
                val selectedIds = categories.values.filter { it.selected }.map { it.categoryDTO }
                eventChannel.trySend(Effect.ApplySelection(selectedIds))
                value
            }
        }
    }

    private fun setCategorySelected(categoryId: Int, selected: Boolean) {
        val categoryType = CategoryType.getById(categoryId)
        // getValue throws NoSuchElementException when the id's type has no entry, for example a
        // type removed by clearUnselected.
        val category = categories.getValue(categoryType)
        categories.replace(categoryType, category.copy(selected = selected))
    }

    sealed class Wish {

        object Refresh : Wish()

        class Select(val categoryId: Int) : Wish()

        class Deselect(val categoryId: Int) : Wish()

        object ApplySelections : Wish()

        /**
         * Carries the built item list and the number of api categories that were found selected.
         */
        class Loaded(
            val items: List<Any>,
            val count: Int,
        ) : Wish()

        class Failed(val throwable: Throwable) : Wish()
    }

    sealed class Effect {
        class ApplySelection(
            val selectedCategories: List<CategoryDTO>,
        ) : Effect()
    }

    data class State(
        val loading: Boolean = false,
        val error: Throwable? = null,
        val items: List<Any> = emptyList(),
        val selectedCategoriesCount: Int = 0,
    )
}
