package navapp

import android.content.Intent
import ru.ralvara.R
import ui.base.DiffItem

/** A row of the map-app list: the app's name and the intent that opens the route in it. */
class NavAppItem(val appName: String, val intent: Intent) : DiffItem {
    override val viewType get() = NavAppItems.TYPE.create()
    override fun areItemsTheSame(other: DiffItem) = other is NavAppItem && other.appName == appName
    override fun areContentsTheSame(other: DiffItem) = other is NavAppItem && other.intent.filterEquals(intent)
}

object NavAppItems {
    /** The list's one view type: the row layout. */
    object TYPE {
        fun create() = R.layout.item_nav_app
    }
}
