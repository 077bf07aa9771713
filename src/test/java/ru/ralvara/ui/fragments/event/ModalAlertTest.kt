package ru.ralvara.ui.fragments.event

import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import androidx.core.os.bundleOf
import androidx.core.view.children
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import ru.ralvara.LocalServerTest
import ru.ralvara.R
import ru.ralvara.core.domain.event.ModalAlertDTO
import ru.ralvara.idle

/** Description and media: the event's modal alert, opened over the event page, enables Confirm only while every required box is ticked. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ModalAlertTest : LocalServerTest() {
    @Test
    fun confirmWaitsForEveryRequiredBox() {
        val host = openEventPageFromHome()
        val alert = ModalAlertDTO("Спектакль идёт без антракта", listOf(
            ModalAlertDTO.CheckBox("Мне есть 18 лет", true),
            ModalAlertDTO.CheckBox("Присылать новости", false),
            ModalAlertDTO.CheckBox("Я согласен с правилами зала", true),
        ))
        host.navController.navigate(R.id.modalAlertFragment, bundleOf("modalAlert" to alert))
        idle(10)

        val page = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val confirm = page.findViewById<View>(R.id.confirm)
        val boxes = page.findViewById<LinearLayout>(R.id.checkBoxesContainer).children.map { it.findViewById<CheckBox>(R.id.checkBox) }.toList()
        fun tick(i: Int) { boxes[i].performClick(); idle(2) }
        assertFalse(confirm.isEnabled)
        tick(0)
        tick(1)
        assertFalse(confirm.isEnabled)
        tick(2)
        assertTrue(confirm.isEnabled)
        tick(0)
        assertFalse(confirm.isEnabled)
    }
}
