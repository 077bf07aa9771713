package ru.ralvara.feature.showcase.ui.activity

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.IntentCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import ru.ralvara.feature.showcase.domain.ShowcaseBubble
import ru.ralvara.feature.showcase.ui.view.ShowcaseBubbleView

/**
 * Shows the bubbles one at a time over the calling screen; each tap moves to the next. After the
 * last one the completed key, if given, is stored as true and the activity finishes. The local broadcast
 * "finishShowcaseActivityAction" finishes it at once.
 */
class ShowcaseActivity : AppCompatActivity() {

    private val finishReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = finish()
    }

    private var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bubbles = IntentCompat.getParcelableArrayListExtra(intent, EXTRA_BUBBLES, ShowcaseBubble::class.java).orEmpty()
        val view = ShowcaseBubbleView(this)
        setContentView(view)
        LocalBroadcastManager.getInstance(this)
            .registerReceiver(finishReceiver, IntentFilter("finishShowcaseActivityAction"))
        if (bubbles.isEmpty()) return finish()
        view.setFocusOnItemByCoordinates(bubbles[index])
        view.setOnClickListener {
            if (++index < bubbles.size) {
                view.animateFocus(bubbles[index])
                view.setFocusOnItemByCoordinates(bubbles[index])
            } else {
                intent.getStringExtra(EXTRA_COMPLETED_KEY)?.let {
                    getSharedPreferences(PREFS, MODE_PRIVATE).edit().putBoolean(it, true).apply()
                }
                finish()
            }
        }
    }

    override fun onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(finishReceiver)
        super.onDestroy()
    }

    companion object {
        private const val PREFS = "showcase"
        private const val EXTRA_BUBBLES = "bubbles"
        private const val EXTRA_COMPLETED_KEY = "completed_pref_key"
        private const val EXTRA_SKIP_EVENT = "skip_analytics_event"

        /** Whether the showcase stored under [completedPrefKey] has been walked to its last bubble. */
        fun isCompleted(context: Context, completedPrefKey: String) =
            context.getSharedPreferences(PREFS, MODE_PRIVATE).getBoolean(completedPrefKey, false)

        /** Without a completed key nothing is stored; the caller keeps its own flag (search results). */
        fun start(
            context: Context,
            bubbles: ArrayList<ShowcaseBubble>,
            isEvent: Boolean = true,
            completedPrefKey: String? = null,
            skipAnalyticsEvent: String? = null,
        ) {
            context.startActivity(
                Intent(context, ShowcaseActivity::class.java)
                    .putParcelableArrayListExtra(EXTRA_BUBBLES, bubbles)
                    .putExtra(EXTRA_COMPLETED_KEY, completedPrefKey)
                    .putExtra(EXTRA_SKIP_EVENT, skipAnalyticsEvent)
            )
        }

        @Suppress("UNCHECKED_CAST")
        fun start(context: Context, bubbleList: ArrayList<*>, completeKey: String, skipKey: String, isEvent: Boolean) =
            start(context, bubbleList as ArrayList<ShowcaseBubble>, isEvent, completeKey, skipKey)
    }
}
