/*
 * Copies XML attribute values onto an existing CalendarStyle in place, keeping the current value
 * of any field whose attribute is absent. The style should already hold its constructor defaults,
 * which are resolved from the theme, so this call only overrides what the layout or the
 * defStyleAttr theme style supplies. showHeader, paddingTop and paddingBottom are not read here
 * and keep their values. The TypedArray is recycled in finally, so it is released even if a lookup
 * throws.
 */
package calendar.style

import android.content.Context
import android.util.AttributeSet
import app.ids.StyleableIds

internal object CalendarStyleReader {

    fun readStyleAttributes(
        context: Context,
        attrs: AttributeSet,
        defStyleAttr: Int,
        styleAttributes: CalendarStyle
    ) {
        // Passing 0 as defStyleRes means values come only from attrs and from the style that
        // defStyleAttr points to in the theme.
        val typedArray = context.obtainStyledAttributes(
            attrs,
            StyleableIds.calendarStyle,
            defStyleAttr, 0
        )
        try {
            styleAttributes.enabled = typedArray.getBoolean(
                StyleableIds.enabled,
                styleAttributes.enabled
            )
            styleAttributes.headerTextColor = typedArray.getColor(
                StyleableIds.headerTextColor,
                styleAttributes.headerTextColor
            )
            styleAttributes.dayTextColor = typedArray.getColor(
                StyleableIds.dayTextColor,
                styleAttributes.dayTextColor
            )
            styleAttributes.weekendTextColor = typedArray.getColor(
                StyleableIds.weekendTextColor,
                styleAttributes.weekendTextColor
            )
            styleAttributes.selectedTextColor = typedArray.getColor(
                StyleableIds.selectedTextColor,
                styleAttributes.selectedTextColor
            )
            styleAttributes.todayBackgroundColor = typedArray.getColor(
                StyleableIds.todayBackgroundColor,
                styleAttributes.todayBackgroundColor
            )
            styleAttributes.selectedBackgroundColor = typedArray.getColor(
                StyleableIds.selectedBackgroundColor,
                styleAttributes.selectedBackgroundColor
            )
            styleAttributes.rangeColor = typedArray.getColor(
                StyleableIds.rangeColor,
                styleAttributes.rangeColor
            )
            styleAttributes.cornerRadius = typedArray.getDimension(
                StyleableIds.cornerRadius, styleAttributes.cornerRadius
            )
            // getInt reads a plain integer, not a scaled dimension, so a missing attribute keeps
            // the current value, which is 0 by default.
            styleAttributes.textSize = typedArray.getInt(
                StyleableIds.textSize,
                styleAttributes.textSize
            )
            // getColorStateList returns null when the attribute is missing, and the elvis operator
            // then keeps the current list. For dateCellTextColorStateList the fallback is
            // non-null, so that property stays non-null.
            styleAttributes.dayTextColorStateList = typedArray.getColorStateList(
                StyleableIds.dayTextColorStateList,
            ) ?: styleAttributes.dayTextColorStateList
            styleAttributes.dateCellTextColorStateList = typedArray.getColorStateList(
                StyleableIds.dateCellTextColorStateList,
            ) ?: styleAttributes.dateCellTextColorStateList
        } finally {
            typedArray.recycle()
        }
    }
}
