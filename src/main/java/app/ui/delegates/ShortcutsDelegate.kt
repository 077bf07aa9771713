/*
 * Builds a list adapter delegate that matches only PlaceholderItem entries and shows two shortcut
 * tiles, one for this week and one for the weekend. ShortcutsBinding is inflated without attaching
 * to the parent. The setup block gives each tile its label, its accessibility description and a
 * click listener.
 */
package app.ui.delegates

import android.view.LayoutInflater
import android.view.ViewGroup
import app.ui.binding3.ShortcutsBinding
import db.c_2
import app.res.ResourceIdsSecondary
import app.ticket.items.PlaceholderItem
import app.ui2.EventDescriptionFormatter

object ShortcutsDelegate {

    /**
     * Each tile's click listener captures one of these callbacks and invokes it with no arguments.
     */
    fun createAdapterDelegate(
        onThisWeekClick: () -> Unit,
        onWeekendClick: () -> Unit
    ): c_2 = eb.d_2(
        { inflater: LayoutInflater, parent: ViewGroup -> ShortcutsBinding.inflate(inflater, parent, false) },
        { item: Any?, _: List<Any?>, _: Int -> item is PlaceholderItem },
        {
            val binding = P() as ShortcutsBinding
            binding.thisWeek.label.setText(ResourceIdsSecondary.thisWeekLabel)
            binding.thisWeek.root.contentDescription = EventDescriptionFormatter.getNoEventsText(Q())
            binding.thisWeek.root.setOnClickListener { onThisWeekClick() }
            binding.weekend.label.setText(ResourceIdsSecondary.weekendLabel)
            binding.weekend.root.contentDescription = EventDescriptionFormatter.getNoVenueText(Q())
            binding.weekend.root.setOnClickListener { onWeekendClick() }
        },
        LayoutInflaterFactory
    )

    /**
     * Takes the inflater from the parent's context, so inflated views use that context's theme.
     */
    private object LayoutInflaterFactory : (ViewGroup) -> LayoutInflater {
        override fun invoke(parent: ViewGroup) = LayoutInflater.from(parent.context)
    }
}
