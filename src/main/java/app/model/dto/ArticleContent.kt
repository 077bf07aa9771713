package app.model.dto

/**
 * title and body are nullable and independent, so either can be set alone.
 */
class ArticleContent {
    @Za.c_2("title")
    private var title: String? = null

    @Za.c_2("body")
    private var body: String? = null
}
