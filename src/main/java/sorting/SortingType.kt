package sorting

import ru.ralvara.R

/** The order of the search results; value is the `filter[sort]` code sent to the backend (0 when none is chosen). */
enum class SortingType(val value: Int, val resId: Int) {
    POPULAR(0, R.string.sorting_popular);

    val titleRes: Int get() = resId
}

/** An unknown code falls back to POPULAR, the default. */
fun sortingTypeOf(value: Int): SortingType = SortingType.entries.firstOrNull { it.value == value } ?: SortingType.POPULAR
