package ru.ralvara.ui.fragments

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.di9.AppComponent
import app.event.ui.SelectionItem
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import java.net.URL
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import ru.ralvara.R
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.LocalServerTest
import ru.ralvara.pickCity
import ru.ralvara.idle

/** Issue 5, selections: the title of a home page selection opens SelectionsFragment with that compilation's events from the server. */
@RunWith(RobolectricTestRunner::class)
class SelectionsTest : LocalServerTest() {
    @Test
    fun selectionTitleOpensTheSelectionWithItsEvents() {
        val mainIntent = pickCity(1)
        val main = Robolectric.buildActivity(MainActivity::class.java, mainIntent).setup().get()
        val home = main.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }
            .filterIsInstance<MainPageFragment>().single()
        val list = home.requireView().findViewById<RecyclerView>(R.id.list)
        repeat(100) { if (home.getViewModel().state.value.items.none { it is SelectionItem }) idle(1) }
        idle(10)
        val position = (list.adapter as AsyncListDifferDelegationAdapter<*>).items.indexOfLast { it is SelectionItem }
        val selection = (list.adapter as AsyncListDifferDelegationAdapter<*>).items[position] as SelectionItem
        list.scrollToPosition(position)
        idle(10)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.plainTitle).performClick()
        idle(30)

        val nav = home.findNavController()
        assertEquals(R.id.selectionsFragment, nav.currentDestination!!.id)
        val domain = AppComponent.holder.component.getDeviceInfo().city!!.domain
        val events = Json.parseToJsonElement(URL(server.baseUrl + "/api/search?domain=$domain&compilationId=${selection.id}").readText())
            .jsonObject["items"]!!.jsonArray.map { it.jsonObject["object"]!!.jsonObject["title"]!!.jsonPrimitive.content }
        val texts = texts(home.parentFragmentManager.fragments.last().requireView())
        assertTrue(texts.toString(), selection.name in texts && events.isNotEmpty() && texts.containsAll(events))
    }


    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
