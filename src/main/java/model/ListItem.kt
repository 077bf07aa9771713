package model

/** A server of the debug menu's list: its name, base URL and header widget key, and whether it is the saved one. */
data class ListItem(
    val caption: String,
    val baseUrl: String,
    val widgetKey: String,
    val isSelected: Boolean,
)
