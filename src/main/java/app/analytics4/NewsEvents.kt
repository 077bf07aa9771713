package app.analytics4

import analytics2.EventParams

/** Analytics events for the news section. */
public object NewsEvents {
    /**
     * typeName is sent unchanged under the "type" key.
     */
    public fun openNews(typeName: String): EventParams = EventParams(
        name = "open_news",
        params = mapOf("type" to typeName),
    )
}
