/*
 * Abstract base for header rows that are both diffable and elevated, with a shared view type id
 * taken from ResourceIdsPrimary.
 */
package app.feed.items

import app.res.ResourceIdsPrimary
import ui.base.DiffItem
import ui.base.ElevatedItem

abstract class BaseHeaderItem : DiffItem, ElevatedItem {

    companion object {
        val viewTypeId = ResourceIdsPrimary.baseHeaderItemType
    }
}
