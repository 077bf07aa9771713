/*
 * Orders category map entries by ascending CategoryType.order and ignores the items, so buildItems
 * gets categories in type order.
 */
package checkout

import app.ui2.CategoryType
import items.CategoryItem
import java.util.Comparator

class CategoryOrderComparator : Comparator<Map.Entry<CategoryType, CategoryItem>> {

    override fun compare(
        lsh: Map.Entry<CategoryType, CategoryItem>,
        rhs: Map.Entry<CategoryType, CategoryItem>
    ): Int {
        return compareValues(lsh.key.order, rhs.key.order)
    }
}
