package app.category

import app.ralvara.settings.SessionStorage
import io.ktor.client.HttpClient
import category.CategorySource
import categories.GetCategoriesUseCase

/**
 * Overrides nothing, so every CategorySource member must have a default body.
 */
class CategoryClient(
    private val httpClient: HttpClient,
    private val kmpPrefs: SessionStorage,
) : CategorySource, GetCategoriesUseCase {

    companion object
}
