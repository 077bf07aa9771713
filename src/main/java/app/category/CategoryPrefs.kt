package app.category

import app.ralvara.settings.SessionStorage
import category.CategoryPrefsSource

/**
 * Overrides nothing, so every CategoryPrefsSource member must have a default body.
 */
class CategoryPrefs(
    private val kmpPrefs: SessionStorage,
) : CategoryPrefsSource
