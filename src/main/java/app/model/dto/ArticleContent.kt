/*
 * Holds optional title and body text, each mapped by ParamName to its key.
 */
package app.model.dto

import json.ParamName

class ArticleContent {
    @ParamName("title")
    private var title: String? = null

    @ParamName("body")
    private var body: String? = null
}
