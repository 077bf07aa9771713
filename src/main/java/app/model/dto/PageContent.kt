package app.model.dto

/**
 * Both fields start null, so a missing page and an empty list are different states.
 */
class PageContent {
    @Za.c_2("page")
    private var page: ArticleContent? = null

    @Za.c_2("images")
    private var images: List<String>? = null
}
