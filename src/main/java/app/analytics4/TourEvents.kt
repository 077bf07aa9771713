/*
 * Builds analytics events for the recommendations tour as EventParams with fixed names and
 * argument maps. Only selectCategoryTour derives values rather than copying its arguments.
 */
package app.analytics4

import analytics2.EventParams
import ru.ralvara.core.domain.search.SubcategoryDTO

/** Analytics events for the recommendations tour. */
public object TourEvents {
    public fun selectCategoryTour(categoryId: Int, subCategories: List<SubcategoryDTO>): EventParams {
        // Picks the first subcategory whose id equals categoryId. With ids [3, 7] and categoryId
        // 7, that entry's name and parentId are sent. With categoryId 9 nothing matches, so both
        // become null while category_id is still 9.
        val selected = subCategories.firstOrNull { it.id == categoryId }
        return EventParams(
            "select_category_tour",
            mapOf(
                "category_id" to categoryId,
                "category_name" to selected?.name,
                "genre_of_category" to selected?.parentId,
            ),
        )
    }
    public fun selectGenreTour(genreId: Int, name: String): EventParams = EventParams(
        "select_genre_tour",
        mapOf("genre_id" to genreId, "genre_name" to name),
    )
    public fun skipTour(): EventParams = EventParams("skip_tour", emptyMap())
    public fun tapRefOnTour(): EventParams = EventParams("tap_ref_on_tour", emptyMap())
    public fun tourValidation(quantityGenres: Int, quantityCategories: Int): EventParams = EventParams(
        "tour_validation",
        mapOf(
            "quantity_genres" to quantityGenres,
            "quantity_categories" to quantityCategories,
        ),
    )
}
