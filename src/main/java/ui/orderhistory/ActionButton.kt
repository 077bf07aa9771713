/*
 * A clickable, full-width text row for order-history actions. init fixes its margins, padding,
 * font, ripple background and minimum height. setActionState then fills in the end icon, tint,
 * text and some extra margins from an ActionState, and it relies on the LinearLayout params that
 * init sets.
 */
package ui.orderhistory

import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatTextView
import app.ui2.dpIntToPxFloat
import app.ui2.getRussianResources
import app.ui2.resolveThemeAttribute as resolveThemeColor
import ru.ralvara.core.ui.R
import ticket.adapter.ActionState
import androidx.appcompat.content.res.AppCompatResources

/**
 * A nonzero style wraps the context in a ContextThemeWrapper, so this.context and the theme
 * lookups below resolve against that style.
 */
class ActionButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    style: Int = 0,
) : AppCompatTextView(if (style != 0) ContextThemeWrapper(context, style) else context, attrs, defStyleAttr) {

    init {
        // The casts in setActionState need these params to stay LinearLayout.LayoutParams.
        layoutParams = LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT,
            LinearLayout.LayoutParams.WRAP_CONTENT,
        ).apply {
            topMargin = 8.dpIntToPxFloat().toInt()
            setMargins(
                16.dpIntToPxFloat().toInt(),
                8.dpIntToPxFloat().toInt(),
                16.dpIntToPxFloat().toInt(),
                0,
            )
        }
        setPadding(16.dpIntToPxFloat().toInt(), 0, 16.dpIntToPxFloat().toInt(), 0)
        gravity = Gravity.CENTER_VERTICAL
        isClickable = true
        isFocusable = true
        typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
        background = AppCompatResources.getDrawable(this.context, R.drawable.bg_ripple_large_radius_rect)
        minHeight = 40.dpIntToPxFloat().toInt()
    }

    fun setActionState(
        actionState: ActionState,
        extraText: Int? = null,
        color: Int? = null,
    ) {
        // The icon goes at the end of the text. It is tinted with the given color, or with the
        // theme's colorOnAccent when color is null, and the text color changes only when a color
        // is passed.
        val drawable: Drawable? = AppCompatResources.getDrawable(context, actionState.drawableRes)
        drawable?.setTint(
            color ?: context.resolveThemeColor(R.attr.colorOnAccent),
        )
        setCompoundDrawablesWithIntrinsicBounds(
            null,
            null,
            drawable,
            null,
        )
        if (color != null) {
            setTextColor(color)
        }
        // When extraText is given, it is both the plural quantity and the format argument of the
        // quantity string from getRussianResources, so 3 picks the form for 3 and inserts "3".
        // Otherwise the same resource id is read as a plain string.
        text = extraText?.let {
            getRussianResources(context).getQuantityString(
                actionState.textRes,
                extraText,
                extraText,
            )
        } ?: context.getString(actionState.textRes)
        // Assigning layoutParams back makes the view apply the changed margin. These margins are
        // never reset when a later call passes a different state.
        if (actionState == ActionState.ADD_TO_CALENDAR || actionState == ActionState.OPEN_IN_CALENDAR) {
            val params = layoutParams as LinearLayout.LayoutParams
            params.bottomMargin = 16.dpIntToPxFloat().toInt()

            layoutParams = params
        }
        if (actionState == ActionState.SAVE) {
            val params = layoutParams as LinearLayout.LayoutParams
            params.topMargin = 6.dpIntToPxFloat().toInt()

            layoutParams = params
        }
    }
}
