/*
 * Runs a screen where the user picks subcategories of interest within each category.
 * SelectCategories stores the category list and merges it with favorites saved in preferences into
 * a map from category id to selected subcategory ids. The result comes back through stateChannel
 * as CategoriesLoadedWish, so loading is cleared by a later reduce, not the one that handled
 * SelectCategories. ToggleCategory edits that map and rebuilds the list items. SaveSelection
 * persists the map, reports it to analytics and emits a CategoriesLoaded effect with counts.
 * setCategories fills the categories and subcategories fields, which buildItems and
 * trackSubcategory read, so toggles only reach anything after SelectCategories.
 */
package checkout

import analytics.Analytics
import app.ui2.CategoryType
import preferences.AppPreferences
import app.analytics4.TourEvents
import app.format.UiText
import analytics2.GraphQlQueries
import kotlinx.coroutines.flow.MutableStateFlow
import items.CategoryHeaderItem
import items.buildCategoryItem
import ru.ralvara.core.domain.search.CategoryDTO
import ru.ralvara.core.domain.search.SubcategoryDTO
import app.ralvara.settings.SessionStorage
import ui.base.BaseViewModel

class CategoriesViewModel(
    private val analytics: Analytics,
    private val appPrefs: AppPreferences,
    private val kmpPrefs: SessionStorage,
) : BaseViewModel<CategoriesViewModel.State, CategoriesViewModel.CategoriesWish, CategoriesViewModel.CategoriesEffect>() {

    /**
     * Starts with an empty selection map, so a ToggleCategory that arrives before loading finds no
     * key to change.
     */
    override val state: MutableStateFlow<State> = MutableStateFlow(
        State(
            loading = true,
            error = null,
            items = emptyList(),
            selectedCategories = emptyMap(),
        ),
    )
    /**
     * Replaced on each SelectCategories; buildItems walks it in order, so the item order follows
     * the list that was passed in.
     */
    private var categories = emptyList<CategoryDTO>()
    /**
     * Appended to on each setCategories and passed whole to every tour event.
     */
    private val subcategories = mutableListOf<SubcategoryDTO>()

    override fun reduce(wish: CategoriesWish): State {
        val previousState = state.value
        return when (wish) {
            is CategoriesWish.CategoriesLoadedWish -> previousState.copy(
                loading = false,
                error = null,
                items = wish.items,
                selectedCategories = wish.cachedSelections,
            )

            is CategoriesWish.SelectCategories -> {
                // Returns loading = true here; the CategoriesLoadedWish that setCategories sends
                // sets it back to false.
                setCategories(wish.selectedCategories)
                previousState.copy(
                    loading = true,
                    error = null
                )
            }

            is CategoriesWish.SaveSelection -> {
                val selectCategories = previousState.selectedCategories
                // The map keys are category ids; only these keys, not the subcategory ids, go into
                // the analytics query below.
                appPrefs.saveFavoriteCategories(selectCategories)
                analytics
                    .track(
                        GraphQlQueries.updateInterestCategories(
                            list = selectCategories.keys.toList(),
                            userId = appPrefs.getProfileId().toString()
                        )
                    )
                // Example: a selection of {1: [10, 11], 2: []} gives itemsCount 2, while
                // categoriesCount counts every loaded category, selected or not.
                val itemsCount =
                    selectCategories.values.flatten().size
                val categoriesCount = categories.size
                eventChannel.trySend(element = CategoriesEffect.CategoriesLoaded(categoriesCount, itemsCount))
                previousState
            }
            is CategoriesWish.ToggleCategory -> {
                // mapValues keeps the key set, so a categoryId that is not already in the map is
                // ignored and no new category can appear here.
                val selectCategories: Map<Int, List<Int>> = previousState.selectedCategories.mapValues { (key, value) ->
                    if (key == wish.categoryId) {
                        value.toMutableList().apply {
                            // Only selection is tracked, before the add; remove drops the first
                            // matching id only.
                            if (wish.selected) {
                                trackSubcategory(wish.subcategoryId)
                                add(wish.subcategoryId)
                            } else {
                                remove(wish.subcategoryId)
                            }
                        }
                    } else {
                        value
                    }
                }
                // Items are rebuilt from the new map so each category row shows its updated
                // subscriptions.
                previousState
                    .copy(
                        items = buildItems(selectCategories),
                        selectedCategories = selectCategories
                    )
            }
        }
    }

    /**
     * Produces a header item followed by one item per loaded category, each given its saved
     * subscription ids or an empty list.
     */
    private fun buildItems(
        cache: Map<Int, List<Int>>
    ): List<Any> {
        val items: List<Any> = buildList {
            add(
                CategoryHeaderItem(
                    title = UiText.StringResText(ru.ralvara.core.ui.R.string.row_title_category),
                    description = UiText.StringResText(ru.ralvara.core.ui.R.string.row_selection_hint_category),
                )
            )
            categories.forEach { cat ->
                add(
                    buildCategoryItem(
                        item = cat,
                        subscriptions = cache.getOrDefault(cat.id, emptyList()),
                        type = CategoryType.fromId(cat.id).iconRes
                    )
                )
            }
        }
        return items
    }

    private fun setCategories(
        categories: List<CategoryDTO>
    ) {
        // The qualifier is needed because the parameter shadows the field of the same name.
        this@CategoriesViewModel.categories = categories
        categories.forEach { subcategories.addAll(it.subcategories) }
        // Example: saved favorites {1: [10], 5: [50]} with categories of ids 1 and 2 give {1:
        // [10], 2: []}; the entry for 5 is dropped because no category matches it.
        val map = mutableMapOf<Int, List<Int>>()
        // from prefs
        appPrefs.getFavoriteCategories().toMap().forEach { (key, value) ->
            if (categories.isNotEmpty()) {
                categories.forEach { category ->
                    if (category.id == key) {
                        map.putIfAbsent(key, value)
                    }
                }
            }
        }
        // fill the rest with empty lists
        categories.forEach { category ->
            map.putIfAbsent(category.id, emptyList())
        }
        val items = buildItems(map)
        stateChannel.trySend(element = CategoriesWish.CategoriesLoadedWish(items, map))
    }

    private fun trackSubcategory(subId: Int) {
        analytics.logEvent(
            TourEvents.selectCategoryTour(
                categoryId = subId,
                subCategories = subcategories
            )
        )
    }

    /**
     * selectedCategories has no default, so every construction must supply it.
     */
    data class State(
        val loading: Boolean = true,
        val error: Throwable? = null,
        val items: List<Any> = emptyList(),
        val selectedCategories: Map<Int, List<Int>>,
    )

    sealed class CategoriesWish {
        class SelectCategories(val selectedCategories: List<CategoryDTO>) : CategoriesWish()
        object SaveSelection : CategoriesWish()
        class ToggleCategory(val subcategoryId: Int, val categoryId: Int, val selected: Boolean) : CategoriesWish()
        class CategoriesLoadedWish(
            val items: List<Any>,
            val cachedSelections: Map<Int, List<Int>>
        ) : CategoriesWish()
    }

    sealed class CategoriesEffect {
        /**
         * Carries the two counts computed in SaveSelection.
         */
        class CategoriesLoaded(val categoryCount: Int, val itemCount: Int) : CategoriesEffect()
    }
}
