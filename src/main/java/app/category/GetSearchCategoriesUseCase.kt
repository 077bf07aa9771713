package app.category

import apiresult.Result2
import ru.ralvara.kmp.domain.category.CategoryDTO

interface GetSearchCategoriesUseCase {
    suspend fun loadRootCategories(): Result2<List<CategoryDTO.ParentCategoryDTO>>

    suspend operator fun invoke() = loadRootCategories()
}
