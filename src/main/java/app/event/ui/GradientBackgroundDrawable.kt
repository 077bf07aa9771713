/*
 * Draws a rounded rectangle filled with the theme accent color, with a horizontal three-stop
 * gradient over it and then a vertical fade from accent to transparent on top. The constructor
 * picks the gradient colors and where the fade starts from the style: TOP blends two resource
 * colors, and any other style uses one color at different alphas. onBoundsChange rebuilds the path
 * and both shaders for the current size, so draw depends on it having run. Until then the path is
 * empty and nothing is painted.
 */
package app.event.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.core.graphics.ColorUtils
import app.res.ColorRes
import app.res.ExternalUrls
import app.ui2.dpIntToPxFloat
import app.ui2.resolveThemeAttribute as resolveThemeColor
import kotlin.math.roundToInt

class GradientBackgroundDrawable(context: Context, style: DependencyModules) : Drawable() {
    /**
     * Corner radius for both axes of the rounded path, converted from 24 dp to pixels once at
     * construction.
     */
    private val radius: Float = dpIntToPxFloat(24)

    private val container = RectF()
    /**
     * Rounded outline rebuilt on each bounds change; all three paints fill this same path.
     */
    private val rect = Path()

    /**
     * Accent color, used as the solid background fill and as the base color of the vertical fade
     * in the shadow paint.
     */
    private val color: Int = context.resolveThemeColor(ColorRes.colorAccent)
    private val singleColorGradientColors: IntArray
    /**
     * Fraction of the height where the vertical fade starts leaving full opacity.
     */
    private val shadowStartPosition: Float

    private val background: Paint
    private val frame: Paint
    private val shadow: Paint

    init {
        val gradientColors: IntArray
        // TOP puts a 50/50 blend of the two colors in the middle; alphas 0.45, 0.8 and 0.5 become
        // 115, 204 and 128 out of 255.
        if (style == DependencyModules.TOP) {
            val startColor = ContextCompat.getColor(context, ExternalUrls.gradientStart)
            val endColor = ContextCompat.getColor(context, ExternalUrls.gradientEnd)
            gradientColors =
                intArrayOf(
                    withAlpha(startColor, 0.45f),
                    withAlpha(ColorUtils.blendARGB(startColor, endColor, 0.5f), 0.8f),
                    withAlpha(endColor, 0.5f),
                )
        } else {
            // Other styles repeat one color, most opaque at the center: 0.65 becomes 166 and 0.8
            // becomes 204.
            val baseColor = ContextCompat.getColor(context, ExternalUrls.gradient)
            gradientColors =
                intArrayOf(
                    withAlpha(baseColor, 0.65f),
                    withAlpha(baseColor, 0.8f),
                    withAlpha(baseColor, 0.65f),
                )
        }

        singleColorGradientColors = gradientColors
        shadowStartPosition = if (style == DependencyModules.TOP) {
            0.1f
        } else {
            0.3f
        }
        // Flag 1 enables anti-aliasing, so the rounded corners are smoothed.
        val backgroundPaint: Paint = Paint(1)
        backgroundPaint.setStyle(Paint.Style.FILL)
        backgroundPaint.setColor(color)
        background = backgroundPaint

        val framePaint: Paint = Paint(1)
        // No color is set because the shader assigned in onBoundsChange supplies it.
        framePaint.setStyle(Paint.Style.FILL)
        frame = framePaint

        val shadowPaint: Paint = Paint(1)
        shadowPaint.setStyle(Paint.Style.FILL)
        shadow = shadowPaint
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)
        container.set(bounds)
        // Without reset, each resize would add another rectangle to the old outline.
        rect.reset()
        rect.addRoundRect(container, radius, radius, Path.Direction.CW)
        // Both points share the top y, so the color varies only across the width, with stops at
        // the left edge, center and right edge.
        frame.setShader(
            LinearGradient(
                container.left,
                container.top,
                container.right,
                container.top,
                singleColorGradientColors,
                GRADIENT_POSITIONS,
                Shader.TileMode.CLAMP,
            ),
        )
        // For example, at a 0.3 start and 200 px height the accent is opaque down to 60 px, fades
        // out by 170 px and is transparent for the last 30 px.
        val opaqueColor = withAlpha(color, 1.0f)
        val transparentColor = withAlpha(color, 0.0f)
        shadow.setShader(
            LinearGradient(
                container.left,
                container.top,
                container.left,
                container.bottom,
                intArrayOf(opaqueColor, opaqueColor, transparentColor, transparentColor),
                floatArrayOf(
                    0.0f,
                    shadowStartPosition,
                    0.85f,
                    1.0f,
                ),
                Shader.TileMode.CLAMP,
            ),
        )
    }

    /**
     * Each paint covers the one before it, so the fade lies over the gradient, which lies over the
     * solid accent.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawPath(rect, background)
        canvas.drawPath(rect, frame)
        canvas.drawPath(rect, shadow)
    }

    /**
     * Pixels outside the rounded corners stay unpainted, so the drawable reports itself as
     * translucent.
     */
    override fun getOpacity() = PixelFormat.TRANSLUCENT

    override fun setAlpha(alpha: Int) {
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
    }

    /**
     * Replaces the color's alpha with the fraction of 255, rounded, and discards the old alpha;
     * for example, 0.5 becomes 128.
     */
    private fun withAlpha(
        color: Int,
        alpha: Float,
    ): Int = ColorUtils.setAlphaComponent(color, (alpha * 255).roundToInt())

    companion object {
        // Stops for the three horizontal gradient colors, which must match the three entries in
        // singleColorGradientColors.
        private val GRADIENT_POSITIONS = floatArrayOf(0.0f, 0.5f, 1.0f)
    }
}
