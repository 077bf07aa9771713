package event.badges

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/** Размер значка события: его высота. */
enum class BadgeSize(val height: TextUnit) {
    NORMAL(32.sp),
    SMALL(24.sp)
}
