package app.category

import app.api.result.AuthResult
import ru.ralvara.kmp.domain.category.CategoryDTO

interface GetSearchCategoriesUseCase {
    suspend fun loadRootCategories(): AuthResult<List<CategoryDTO.ParentCategoryDTO>>
}
