/*
 * A vertical button that switches between one reaction icon and a column of all six. Tapping the
 * single icon replaces it with one ImageView per entry of reactionIcons. Tapping any of those
 * sends that icon's drawable resource id to the click callback and then goes back to the single
 * icon. The expanded flag is true while the single icon is shown and false while all six are
 * shown. The callbacks stay null until setCallbacks runs, and calls made before then do nothing.
 */
package ru.ralvara.feature.stories.ui.views

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import app.res.ids.DrawableResources
import app.ui2.dpIntToPxFloat

class ReactionButtonView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * The first entry is also the icon shown in the single-icon state, and each resource id itself
     * is the value that clickCallback receives.
     */
    companion object {
        val reactionIcons = listOf(
            DrawableResources.reactionIcon1,
            DrawableResources.reactionIcon2,
            DrawableResources.reactionIcon3,
            DrawableResources.reactionIcon4,
            DrawableResources.reactionIcon5,
            DrawableResources.reactionIcon6,
        )
    }

    private var clickCallback: ((Int) -> Unit)? = null
    private var expandedCallback: (() -> Unit)? = null
    private var collapsedCallback: (() -> Unit)? = null

    internal var expanded: Boolean = true

    init {
        orientation = VERTICAL

        showCollapsed()
    }

    /**
     * Adds a view without clearing the layout first, so callers that already show children must
     * call removeAllViews before it, as collapse does; init calls it on an empty layout.
     */
    fun showCollapsed() {
        expanded = true

        setBackgroundResource(DrawableResources.reactionButtonBackground)

        val imageView = ImageView(context).apply {
            setImageResource(reactionIcons.first())

            val size = 46.dpIntToPxFloat().toInt()
            val params = LayoutParams(size, size)
            // The top padding is 6dp here, against 8dp on every side for the icons in the full
            // set.
            setPadding(
                8.dpIntToPxFloat().toInt(),
                6.dpIntToPxFloat().toInt(),
                8.dpIntToPxFloat().toInt(),
                8.dpIntToPxFloat().toInt()
            )
            layoutParams = params

        }

        addView(imageView)

        // This listener covers the whole layout and opens the full set only while the single icon
        // is shown.
        setOnClickListener {
            if (expanded) {
                expand()
            }
        }
    }

    /**
     * collapsedCallback fires even when the single icon is already shown and nothing is rebuilt.
     */
    fun collapse() {
        if (!expanded) {
            removeAllViews()
            showCollapsed()
        }

        collapsedCallback?.invoke()
    }

    fun expand() {
        expanded = false

        // Clearing first drops the single icon, so only the six new views remain.
        removeAllViews()

        reactionIcons.forEach { iconRes ->
            val imageView = ImageView(context).apply {
                setImageResource(iconRes)

                val size = 46.dpIntToPxFloat().toInt()
                val params = LayoutParams(size, size)
                setPadding(
                    8.dpIntToPxFloat().toInt(),
                    8.dpIntToPxFloat().toInt(),
                    8.dpIntToPxFloat().toInt(),
                    8.dpIntToPxFloat().toInt()
                )
                layoutParams = params

                // clickCallback runs before collapse, so the caller hears the selection before
                // collapsedCallback.
                setOnClickListener {
                    clickCallback?.invoke(iconRes)
                    collapse()
                }
            }

            addView(imageView)
        }

        // Fires after all six views have been added.
        expandedCallback?.invoke()
    }

    fun setCallbacks(
        onClickCallback: (Int) -> Unit,
        onReactionsExpandedCallback: () -> Unit,
        onReactionsCollapsedCallback: () -> Unit
    ) {
        this.clickCallback = onClickCallback
        this.expandedCallback = onReactionsExpandedCallback
        this.collapsedCallback = onReactionsCollapsedCallback
    }
}
