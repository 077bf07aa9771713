package app.ui2

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Shader
import coil.size.Size
import coil.transform.Transformation

/** Draws a linear gradient of colors at stops over the loaded image, across or down it. */
class GradientTransform(
    private val colors: IntArray,
    private val stops: FloatArray,
    private val orientation: Orientation,
) : Transformation {

    enum class Orientation { HORIZONTAL, VERTICAL }

    override val cacheKey: String =
        "${GradientTransform::class.java.name}-${colors.contentToString()}-${stops.contentToString()}-$orientation"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap {
        val output = input.copy(Bitmap.Config.ARGB_8888, true)
        val endX = if (orientation == Orientation.HORIZONTAL) output.width.toFloat() else 0f
        val endY = if (orientation == Orientation.VERTICAL) output.height.toFloat() else 0f
        val paint = Paint().apply { shader = LinearGradient(0f, 0f, endX, endY, colors, stops, Shader.TileMode.CLAMP) }
        Canvas(output).drawRect(0f, 0f, output.width.toFloat(), output.height.toFloat(), paint)
        return output
    }
}
