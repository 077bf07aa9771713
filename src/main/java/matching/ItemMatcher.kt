package matching

/** Tells whether a delegate draws the item at position. */
fun interface ItemMatcher {
    operator fun invoke(item: Any?, items: List<Any>, position: Int): Boolean
}
