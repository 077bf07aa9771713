/*
 * Holds an item's id, its name, and its full and mini image strings.
 */
package certificate.mapping

class ThumbnailItem(
    val itemId: Int,
    val name: String,
    val image: String,
    val miniImage: String,
)
