/*
 * Drives a category filter screen. A SelectCategory wish marks the state as loading and starts a
 * background fetch. The fetch reports back through CategorySelected, ItemsLoaded or ShowError
 * wishes on stateChannel. The fetched tree is cached in categories, and buildItemsFor flattens it
 * with the current selection. CategoryClicked rebuilds the list from that cache without fetching
 * again, so before any successful load the list holds only the "all" entry.
 */
package checkout

import androidx.lifecycle.viewModelScope
import apiresult.Result2
import app.category.GetSearchCategoriesUseCase
import app.feed.items.ErrorItem
import app.format.UiText
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import logging.Logger
import ru.ralvara.R.string
import ru.ralvara.core.domain.search.CategoryDTO
import ru.ralvara.core.domain.search.SelectedCategory
import search.items.CategoryItem
import search.items.toCategoryItem
import search.mappers.toCoreCategory
import search.mappers.toSelectedCategory
import ui.base.BaseViewModel
import ui.base.DiffItem

class CategoryFilterViewModel2(
	private val getSearchCategoriesUseCase: GetSearchCategoriesUseCase,
) : BaseViewModel<CategoryFilterViewModel2.CategoryState,
		CategoryFilterViewModel2.CategoryWish, CategoryFilterViewModel2.Effect>() {

	/**
	 * stateFlow returns this same instance, so both names refer to one state.
	 */
	override val state = MutableStateFlow(CategoryState())
	override val stateFlow: MutableStateFlow<CategoryState>
		get() = state

	/**
	 * Holds the top-level categories from the last successful fetch. It starts empty and is
	 * replaced whole on each success.
	 */
	private var categories = listOf<CategoryDTO>()

	override fun reduce(wish: CategoryWish): CategoryState {
		val currentState = stateFlow.value
		return when (wish) {
			is CategoryWish.SelectCategory -> {
				// Starts the load asynchronously, so the returned state stays in loading until a
				// later wish clears it.
				loadCategories(wish.selectedCategory)
				currentState.copy(loading = true, selectedCategory = wish.selectedCategory)
			}
			is CategoryWish.ItemsLoaded -> {
				// LoadingEffect is emitted once for each ItemsLoaded wish.
				eventChannel.trySend(Effect.LoadingEffect)
				currentState.copy(loading = false, items = wish.items)
			}
			is CategoryWish.ShowError -> {
				// The error item replaces the whole list, so any categories shown before
				// disappear.
				currentState.copy(loading = false, items = listOf(wish.fullScreenFullscreenErrorItem))
			}
			is CategoryWish.CategoryClicked -> {
				val selectedCategory = SelectedCategory(
					wish.id,
					UiText.PlainText(
						wish.name,
					),
					wish.selected,
				)
				// Leaves loading unchanged and rebuilds the list from the cached categories, with
				// the clicked id as the selection.
				currentState.copy(
					items = buildItemsFor(selectedCategory),
					selectedCategory = selectedCategory,
				)
			}
			is CategoryWish.CategorySelected -> {
				currentState.copy(selectedCategory = wish.selectedCategory)
			}
		}
	}

	/**
	 * Example: selection id 7 is a subcategory of category 3. Item 3 is added unselected, but
	 * because 7 is among its subcategories, item 3's subcategory items follow it. A null selection
	 * marks nothing and expands nothing.
	 */
	private fun buildItemsFor(category: SelectedCategory?): List<DiffItem> {
		val selectedCategoryId = category?.id
		val allCategory = allCategoryItem(selected = selectedCategoryId == -1)
		return buildList {
			add(allCategory)
			categories.forEach { category ->
				val id = category.id
				val mainItem = category.toCategoryItem(
					selected = selectedCategoryId != null && id == selectedCategoryId,
					selectedSubcategoryId = selectedCategoryId,
				)
				add(mainItem)
				val selectedMain = selectedCategoryId != null && id == selectedCategoryId
				val subItems = category.subcategories
				val selectedSub = subItems.any {
					selectedCategoryId != null && it.id == selectedCategoryId
				}
				if (selectedMain || selectedSub) {
					// Adds the subcategory items mapped into mainItem, not the DTOs checked above.
					addAll(mainItem.subcategories)
				}
			}
		}
	}

	// Id -1 stands for the "all categories" entry.
	private fun allCategoryItem(selected: Boolean): CategoryItem =
		CategoryItem(
			id = -1,
			name = UiText.StringResText(string.category_all),
			selected = selected,
			subcategories = listOf(),
		)

	private fun loadCategories(category: SelectedCategory?) {
		viewModelScope.launch {
			val loaded = getSearchCategoriesUseCase()
			if (loaded is Result2.Success) {
				categories = loaded.value.map { toCoreCategory(it) }
				val categoryIds = categories.map { it.id }
				// Only top-level ids are compared, so a selected subcategory sends no
				// CategorySelected. A null category matches nothing.
				if (categoryIds.contains(category?.id)) {
					stateChannel.trySend(
						CategoryWish.CategorySelected(
							selectedCategory = categories
								.first {
									// This always finds a match, because the contains check above
									// has passed.
									it.id == category?.id }
								.let { toSelectedCategory(it) },
						),
					)
				}
				// With no prior selection, the list is built as if the "all" entry (id -1) were
				// chosen, so that entry shows as selected.
				stateChannel.trySend(
					CategoryWish.ItemsLoaded(
						if (category == null) {
							buildItemsFor(
								SelectedCategory(
									id = -1,
									name = UiText.StringResText(string.category_all),
									isSubcategory = false,
								),
							)
						} else {
							buildItemsFor(category)
						},
					),
				)
			}
			if (loaded is Result2.Failure) {
				Logger.error(loaded.error.cause)
				stateChannel.trySend(
					CategoryWish.ShowError(
						fullScreenFullscreenErrorItem = ErrorItem(
							throwable = loaded.error.cause,
						),
					),
				)
			}
		}
	}

	data class CategoryState(
		val loading: Boolean = false,
		val items: List<DiffItem> = listOf(),
		val selectedCategory: SelectedCategory? = null,
	) {
		override fun toString(): String =
			"State(" +
				"loading=$loading, " +
				"items=$items, " +
				"selectedCategory=$selectedCategory)"
	}

	/**
	 * CategorySelected, ItemsLoaded and ShowError are posted by loadCategories. SelectCategory and
	 * CategoryClicked are not sent anywhere in this class.
	 */
	sealed class CategoryWish {
		class SelectCategory(
			val selectedCategory: SelectedCategory?,
		) : CategoryWish()

		class CategoryClicked(
			val id: Int,
			val name: String,
			val selected: Boolean,
		) : CategoryWish()

		class CategorySelected(
			val selectedCategory: SelectedCategory,
		) : CategoryWish()

		class ItemsLoaded(
			val items: List<DiffItem>,
		) : CategoryWish()

		class ShowError(
			val fullScreenFullscreenErrorItem: ErrorItem,
		) : CategoryWish()
	}

	sealed class Effect {
		object LoadingEffect : Effect()
	}
}
