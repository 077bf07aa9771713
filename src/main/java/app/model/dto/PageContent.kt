/*
 * Nests an ArticleContent under page beside an optional list of image strings.
 */
package app.model.dto

import json.ParamName

class PageContent {
    @ParamName("page")
    private var page: ArticleContent? = null

    @ParamName("images")
    private var images: List<String>? = null
}
