package app.ui.common

import android.widget.TextView
import androidx.core.view.isVisible
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import dorrerix.DorrerixHeaderItem
import ru.ralvara.R

/** The promotion's name and short description above its events. */
fun createHeaderDelegate() = adapterDelegate<DorrerixHeaderItem, Any>(R.layout.item_dorrerix) {
    val name = findViewById<TextView>(R.id.dorrerixName)
    val description = findViewById<TextView>(R.id.dorrerixDescription)
    bind {
        name.text = item.dorrerix.name
        description.text = item.dorrerix.shortDescription
        description.isVisible = !item.dorrerix.shortDescription.isNullOrBlank()
    }
}
