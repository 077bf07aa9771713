package ru.dornevia.debugmenu.ui

import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView
import apiresult.ApiUrls
import items.ProfileItemType
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.idle
import ru.ralvara.ui.fragments.profile.openProfileTab

/** Debug menu: the account graph's debug action opens DebugActivity, which lists the servers; picking one saves it as the base-URL setting the HTTP client reads. */
@RunWith(RobolectricTestRunner::class)
class DebugMenuTest : LocalServerTest() {
    @Test
    fun pickingAServerMakesItTheBaseUrlSetting() {
        val (main, profile) = openProfileTab()
        profile.profileCallback(ProfileItemType.DEBUG)
        val menu = Robolectric.buildActivity(DebugActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        idle()
        val list = menu.findViewById<RecyclerView>(R.id.listView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 2000)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView as CheckedTextView }
        assertEquals(listOf("Debug\nhttps://api.tickets-dev.example" to false, "Release\nhttps://api.tickets.example" to false),
            rows.map { it.text.toString() to it.isChecked })
        assertEquals(server.baseUrl, ApiUrls.baseUrl)

        // The menu restarts the process half a second after saving; the looper is not run on, so the test sees the saved setting.
        rows[1].performClick()
        assertEquals("https://api.tickets.example", ApiUrls.baseUrl)
    }
}
