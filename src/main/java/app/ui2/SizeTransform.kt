package app.ui2

import android.graphics.Bitmap
import coil.size.Size
import coil.transform.Transformation

/** Scales the loaded image to exactly width x height pixels. */
class SizeTransform(private val width: Int, private val height: Int) : Transformation {

    override val cacheKey: String = "${SizeTransform::class.java.name}-$width-$height"

    override suspend fun transform(input: Bitmap, size: Size): Bitmap =
        Bitmap.createScaledBitmap(input, width, height, true)
}
