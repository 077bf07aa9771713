package app.category

import app.ralvara.settings.SessionStorage

/**
 * Overrides nothing, so every ZeroDateSelectionState member must have a default body.
 */
class CategoryPrefs(
    private val kmpPrefs: SessionStorage,
) : ZeroDateSelectionState
