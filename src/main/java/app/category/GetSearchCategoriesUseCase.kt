package app.category

import apiresult.Result2
import ru.ralvara.kmp.domain.category.CategoryDTO

interface GetSearchCategoriesUseCase {
    suspend operator fun invoke(): Result2<List<CategoryDTO.ParentCategoryDTO>>
}
