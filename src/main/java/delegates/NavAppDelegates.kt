package delegates

import android.content.Intent
import android.widget.TextView
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate
import navapp.NavAppItem
import navapp.NavAppItems

/** Map-app row: shows the app's name; a tap hands its intent and name to [onClick]. */
fun clickDelegate(onClick: (Intent, String) -> Unit): AdapterDelegate<List<Any>> =
    adapterDelegate<NavAppItem, Any>(NavAppItems.TYPE.create()) {
        itemView.setOnClickListener { onClick(item.intent, item.appName) }
        bind { (itemView as TextView).text = item.appName }
    }
