/*
 * A text view drawn as a rounded badge with a trailing arrow icon, showing a formatted bonus
 * number. Colours come from the XML attributes or from setStyle. setBonus adds a leading plus sign
 * and setCount does not.
 */
package ru.ralvara.core.ui.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import ui.widgets.RoundRectDrawable
import app.ui2.dpIntToPxFloat
import ru.ralvara.core.ui.R
import app.format.DateTimeFormats

class BonusView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        if (attrs != null) {
            // Styling from XML is applied only when applyColor is given. A missing border falls
            // back to applyColor through setStyle.
            val styledAttributes = context.obtainStyledAttributes(attrs, R.styleable.BonusView, 0, 0)

            val applyColor = styledAttributes.getResourceId(R.styleable.BonusView_applyColor, 0)
            val bgFill = styledAttributes.getBoolean(R.styleable.BonusView_bgFill, false
            )
            val border = styledAttributes.getResourceId(R.styleable.BonusView_border, 0)

            styledAttributes.recycle()

            if (applyColor != 0) {
                setStyle(
                    ContextCompat.getColor(context, applyColor),
                    bgFill,
                    if (border == 0) null else ContextCompat.getColor(context, border)
                )
            }
        }

        // Padding of 12dp left and right and 5dp top and bottom is set whether or not any
        // attributes were given.
        setPadding(12.dpIntToPxFloat().toInt(), 5.dpIntToPxFloat().toInt(), 12.dpIntToPxFloat().toInt(), 5.dpIntToPxFloat().toInt())
    }

    fun setStyle(applyColor: Int, bgFill: Boolean = false, border: Int? = null) {
        // If no border is given, the outline uses the same colour as the text.
        val borderColor = border ?: applyColor
        background = RoundRectDrawable(context, bgFill, borderColor)
        setTextColor(applyColor)
        // mutate() gives this view its own drawable, so the tint does not change other users of
        // ic_arrow.
        val compoundDrawable: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_arrow)?.mutate()
        compoundDrawable?.setTint(applyColor)
        setCompoundDrawablesWithIntrinsicBounds(null, null, compoundDrawable, null)
    }

    fun setBonusText(bonuses: Int, isExpectedBonuses: Boolean) {
        val formattedBonus = DateTimeFormats.integerFormat.format(bonuses)
        // For example, with isExpectedBonuses true and a formatted value of "150", the text
        // becomes "+150". Negative numbers get no special handling.
        val bonusText = if(isExpectedBonuses) "+$formattedBonus" else formattedBonus
        text = bonusText
    }

    fun setBonus(bonuses: Int) = setBonusText(bonuses, isExpectedBonuses = true)

    fun setCount(bonuses: Int) = setBonusText(bonuses, isExpectedBonuses = false)
}
