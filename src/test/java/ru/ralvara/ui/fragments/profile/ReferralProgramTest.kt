package ru.ralvara.ui.fragments.profile

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import app.feed.items.BonusHistoryItem
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ru.ralvara.R
import ru.ralvara.LocalServerTest
import ru.ralvara.idle
import ru.ralvara.idleUntil

/** Referral programme: the signed-in user's card opens the referral code the server gave the account; it is copied and shared. */
@RunWith(RobolectricTestRunner::class)
class ReferralProgramTest : LocalServerTest() {
    @Test
    fun theUsersCodeIsShownCopiedAndShared() {
        val (main, _) = openProfileTab()
        signInFromProfile(main)
        idle(20)
        val profile = main.supportFragmentManager.fragments.first { it.isVisible }.childFragmentManager.fragments.last() as ProfileFragment
        idleUntil { profile.adapter.items!!.any { it is BonusHistoryItem } }

        profile.binding.recyclerView.click(profile.adapter.items!!.indexOfFirst { it is BonusHistoryItem }, R.id.referralCard)
        val page = profile.parentFragmentManager.fragments.last { it is ReferralProgramFragment }.requireView()
        assertEquals("ANNA1", page.findViewById<TextView>(R.id.titleText).text.toString())
        page.findViewById<View>(R.id.personalCodeCopy).performClick()
        idle()
        assertEquals("ANNA1", main.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text.toString())
        page.findViewById<View>(R.id.shareLinkButton).performClick()
        idle()
        val chooser = shadowOf(main).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.contains("ANNA1"))
    }
}
