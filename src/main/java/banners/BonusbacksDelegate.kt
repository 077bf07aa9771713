package banners

import bonusbacks.BonusbacksItem
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import ru.ralvara.core.ui.views.MyDorrerixView

/** Draws the bonusbacks banner; a tap on it runs [onClick]. */
fun createBonusbacksDelegate(onClick: () -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegate<BonusbacksItem, Any>(BonusbacksItem.viewType) {
        (itemView as MyDorrerixView).setAction(onClick)
    }
