package calendar.style

import android.content.Context
import android.content.res.ColorStateList
import androidx.core.content.ContextCompat
import app.ids.ColorIds
import app.ids.DimenIds
import app.ids.DrawableIds
import app.ui2.resolveThemeAttribute as resolveColor
/**
 * Holds the calendar's colours, sizes and flags. Every default is read from context resources when
 * the object is built, and CalendarStyleReader later overwrites fields from XML attributes.
 * Construction throws IllegalArgumentException when the date cell colour state list resolves to
 * null, while a null day text state list is allowed.
 */
class CalendarStyle(
    context: Context,
    var enabled: Boolean = true,
    // Цвет для заголовка
    var headerTextColor: Int = resolveColor(
        context,
        ColorIds.headerText
    ),
    // Цвет текста для дней
    var dayTextColor: Int = resolveColor(
        context,
        ColorIds.dayText
    ),
    // Цвет текста для выходных дней
    var weekendTextColor: Int = resolveColor(
        context,
        ColorIds.weekendText
    ),
    // Цвет текста для выбранной даты
    var selectedTextColor: Int = resolveColor(
        context,
        ColorIds.selectedText
    ),
    // Цвет фона в сегодняшней дате
    var todayBackgroundColor: Int = resolveColor(
        context,
        ColorIds.todayBackground
    ),
    // Цвет фона для выбранной даты
    var selectedBackgroundColor: Int = resolveColor(
        context,
        ColorIds.selectedBackground
    ),
    // Цвет для диапазона выбранных дат
    var rangeColor: Int = resolveColor(
        context,
        ColorIds.range
    ),
    // Округление уголков
    var cornerRadius: Float = context.resources.getDimension(DimenIds.dimension),
    // Размер текста
    var textSize: Int = 0,
    var dayTextColorStateList: ColorStateList? = ContextCompat.getColorStateList(
        context,
        ColorIds.dayTextStateList
    ),
    var dateCellTextColorStateList: ColorStateList = ContextCompat.getColorStateList(
        context,
        ColorIds.dateCellText
    )
        ?: throw IllegalArgumentException("Required value was null."),
    // Показывать ли заголовок
    var showHeader: Boolean = false,
    var paddingTop: Int = resolveColor(
        context,
        ColorIds.paddingTop
    ),
    var paddingBottom: Int = paddingTop,
)
