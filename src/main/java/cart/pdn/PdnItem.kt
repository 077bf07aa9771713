/*
 * Selectable row state whose list key is its id as a string.
 */
package cart.pdn

import ui.compose.base.KeyedItem

data class PdnItem(
    val id: Int,
    val hasSet: Boolean,
    val name: String,
    val selected: Boolean,
) : KeyedItem {

    override fun getKey(): String = id.toString()

}
