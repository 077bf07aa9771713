package matching

/** Tells whether a delegate draws the item at position. */
typealias ItemMatcher = (item: Any?, items: List<Any>, position: Int) -> Boolean
