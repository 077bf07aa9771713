package mapper

import ru.ralvara.core.domain.search.FilterDatesDTO
import ru.ralvara.core.domain.search.SelectedCategory
import ru.ralvara.core.domain.search.VenueFilterDTO
import ru.ralvara.kmp.domain.search.FilterCategoryDTO
import ru.ralvara.kmp.domain.search.FilterDatesDTO as KmpFilterDatesDTO

object DatesMapper {
    fun toKmp(dates: FilterDatesDTO): KmpFilterDatesDTO = KmpFilterDatesDTO(dates.from, dates.to)
}

/** The selected category as the search request's category filter. */
object EventRouter {
    fun toKmpCategory(category: SelectedCategory): FilterCategoryDTO =
        if (category.isSubcategory) FilterCategoryDTO(subcategoryId = category.id)
        else FilterCategoryDTO(categoryId = category.id)
}

/** A venue filter known by its id only, as a filter link carries it. */
object VenueMapper {
    fun toVenueFilter(id: Int): VenueFilterDTO = VenueFilterDTO(id, null, "")
}
