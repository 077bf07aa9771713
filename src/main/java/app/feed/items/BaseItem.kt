/*
 * Abstract base for diffable rows, carrying a shared view type id taken from ResourceIdsPrimary.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem

abstract class BaseItem : DiffItem {

    companion object {
        val viewTypeId = ResourceIdsPrimary.baseItemType
    }
}
