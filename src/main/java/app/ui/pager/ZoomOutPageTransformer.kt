/*
 * Turns pages around their vertical axis as the pager scrolls: each page's position is clamped to
 * -1..1, every transform property is reset, then the page rotates on its edge nearest the centre
 * with perspective set by depth.
 */
package app.ui.pager

import android.view.View
import androidx.viewpager.widget.ViewPager

class ZoomOutPageTransformer(private val depth: Int = 20) : ViewPager.PageTransformer {
    // Трансформация страницы при прокрутке
    override fun transformPage(
        page: View,
        position: Float,
    ) {
        val clampedPosition = clampPosition(position)
        resetPage(page, clampedPosition)
        applyZoomTransform(page, clampedPosition)
    }

    private fun clampPosition(position: Float): Float {
        return when {
            position < -1 -> -1f
            position > 1 -> 1f
            else -> position
        }
    }

    private fun resetPage(
        page: View,
        position: Float,
    ) {
        page.apply {
            rotationX = 0f
            rotationY = 0f
            rotation = 0f
            scaleX = 1f
            scaleY = 1f
            pivotX = 0f
            pivotY = 0f
            translationY = 0f
            translationX = 0f
            // Pages fully off to either side are hidden.
            alpha = if (position <= -1f || position >= 1f) 0f else 1f
            isEnabled = false
        }
    }

    private fun applyZoomTransform(
        page: View,
        position: Float,
    ) {
        page.apply {
            cameraDistance = (width * depth).toFloat()
            pivotX = if (position < 0) width.toFloat() else 0f
            pivotY = height * 0.5f
            // E.g. position -0.5 pivots on the right edge and turns -45 degrees; position 0 leaves
            // the page flat.
            rotationY = 90f * position
        }
    }
}
