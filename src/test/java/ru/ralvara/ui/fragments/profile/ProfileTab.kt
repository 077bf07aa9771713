package ru.ralvara.ui.fragments.profile

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.ralvara.settings.SessionStorage
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import ru.ralvara.R
import ru.ralvara.ui.activities.MainActivity
import ru.ralvara.pickCity
import ru.ralvara.idle
import ru.ralvara.idleUntil


/** A first start as a user makes it: the third city of the server's list, then the main screen's profile tab ([screen] is that main screen). */
fun openProfileTab(screen: ActivityController<MainActivity> = Robolectric.buildActivity(MainActivity::class.java, pickCity(2)).setup()): Pair<MainActivity, ProfileFragment> {
    val main = screen.get()
    idle(30)
    val bar = main.findViewById<BottomNavigationView>(R.id.bottomBar)
    bar.selectedItemId = bar.menu.getItem(3).itemId
    idle(20)
    return main to main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager.fragments.last() as ProfileFragment
}

/** The app's process killed in the background, as Android may do: [screen]'s state is saved, the activity and its view models go, and a new main screen is set up from that state; its fragments, nested ones included, are returned. */
fun restoreInNewProcess(screen: ActivityController<MainActivity>): () -> List<Fragment> {
    val state = Bundle()
    screen.pause().stop().saveInstanceState(state).destroy()
    val again = Robolectric.buildActivity(MainActivity::class.java, screen.intent).setup(state).get()
    fun FragmentManager.all(): List<Fragment> = fragments.flatMap { listOf(it) + it.childFragmentManager.all() }
    return { again.supportFragmentManager.all() }
}

/** Signs the server's user in from the signed-out profile tab's sign-in button, through the sign-in screen, and waits for the signed-in user. */
fun signInFromProfile(main: MainActivity) {
    main.findViewById<View>(R.id.signIn).performClick()
    idle(20)
    main.findViewById<TextView>(R.id.emailEditText).text = "anna@tickets.example"
    main.findViewById<TextView>(R.id.passwordEditText).text = "anna-2024"
    idle(3)
    main.findViewById<View>(R.id.signInButton).performClick()
    idleUntil { GlobalContext.get().get<SessionStorage>().user != null }
}

/** Lays the list out and clicks the view [id] of the row at [position] (the row itself for 0). */
fun RecyclerView.click(position: Int, id: Int = 0) {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, 20000)
    val row = findViewHolderForAdapterPosition(position)!!.itemView
    (if (id == 0) row else row.findViewById(id)).performClick()
    idle()
}

/** The texts the view and its children show, laid out at a phone's width first. */
fun View.texts(): List<String> {
    measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST))
    layout(0, 0, 1080, 20000)
    idle(3)
    val out = mutableListOf<String>()
    fun collect(v: View) {
        if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
        if (v is ViewGroup) for (i in 0 until v.childCount) collect(v.getChildAt(i))
    }
    collect(this)
    return out
}
