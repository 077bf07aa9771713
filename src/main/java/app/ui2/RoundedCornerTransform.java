/*
 * Coil image transformation that crops a bitmap to the requested aspect ratio, clips it to a
 * rounded rectangle and strokes a rounded outline on top. transform first works out the output
 * size. It then paints the source through a centred BitmapShader into a rounded path on a fresh
 * bitmap, and strokes the border with a second paint. The three constructor values are the only
 * state, and they feed both the drawing and getCacheKey, so Coil can tell differently configured
 * instances apart.
 */
package app.ui2;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.RectF;
import android.graphics.Shader;

import coil.decode.DecodeUtils;
import coil.size.Dimension;
import coil.size.Scale;
import coil.size.Size;
import coil.transform.Transformation;
import kotlin.coroutines.Continuation;
import kotlin.math.MathKt;

public final class RoundedCornerTransform implements Transformation {
    public final float cornerRadius;
    public final float strokeWidth;
    public final int strokeColor;

    public RoundedCornerTransform(float cornerRadius, float strokeWidth, int strokeColor) {
        this.cornerRadius = cornerRadius;
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    @Override
    public String getCacheKey() {
        // The key carries cornerRadius, strokeWidth and strokeColor.
        return RoundedCornerTransform.class.getName() + '-' + this.cornerRadius + '-' + this.strokeWidth + '-' + this.strokeColor;
    }

    @Override
    public Object transform(Bitmap bitmap, Size size, Continuation<? super Bitmap> continuation) {
        int widthPixels;
        int heightPixels;
        Paint paint = new Paint(3);
        Paint paint2 = new Paint(3);
        paint2.setColor(this.strokeColor);
        paint2.setStrokeWidth(this.strokeWidth);
        paint2.setStyle(Paint.Style.STROKE);
        // Size.ORIGINAL keeps the source dimensions; otherwise any target dimension that is not in
        // pixels falls back to the bitmap's own size.
        if (size.equals(Size.ORIGINAL)) {
            widthPixels = bitmap.getWidth();
            heightPixels = bitmap.getHeight();
        } else {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            Dimension targetWidth = size.getWidth();
            int dstWidth = targetWidth instanceof Dimension.Pixels ? ((Dimension.Pixels) targetWidth).px : bitmap.getWidth();
            Dimension targetHeight = size.getHeight();
            // FILL takes the larger of the two target-to-source ratios, and dividing the target by
            // it keeps one axis at source size while cropping the other: a 200x100 bitmap with a
            // 100x100 target gives multiplier 1.0 and a 100x100 output.
            double multiplier = DecodeUtils.computeSizeMultiplier(width, height, dstWidth, targetHeight instanceof Dimension.Pixels ? ((Dimension.Pixels) targetHeight).px : bitmap.getHeight(), Scale.FILL);
            Dimension scaledWidth = size.getWidth();
            widthPixels = MathKt.roundToInt((scaledWidth instanceof Dimension.Pixels ? ((Dimension.Pixels) scaledWidth).px : bitmap.getWidth()) / multiplier);
            Dimension scaledHeight = size.getHeight();
            heightPixels = MathKt.roundToInt((scaledHeight instanceof Dimension.Pixels ? ((Dimension.Pixels) scaledHeight).px : bitmap.getHeight()) / multiplier);
        }
        Bitmap.Config config = bitmap.getConfig();
        // getConfig can return null, in which case ARGB_8888 is used.
        Bitmap dstBitmap = Bitmap.createBitmap(widthPixels, heightPixels, config == null ? Bitmap.Config.ARGB_8888 : config);
        Canvas canvas = new Canvas(dstBitmap);
        // Clearing to transparent leaves everything outside the rounded path see-through.
        canvas.drawColor(0, PorterDuff.Mode.CLEAR);
        Matrix matrix = new Matrix();
        // Centres the source on the output; in the 200x100 example it shifts left by 50, so the
        // middle is kept.
        matrix.setTranslate((widthPixels - bitmap.getWidth()) / 2.0f, (heightPixels - bitmap.getHeight()) / 2.0f);
        Shader.TileMode tileMode = Shader.TileMode.CLAMP;
        BitmapShader bitmapShader = new BitmapShader(bitmap, tileMode, tileMode);
        bitmapShader.setLocalMatrix(matrix);
        paint.setShader(bitmapShader);
        float radius = this.cornerRadius;
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        RectF rectF = new RectF(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight());
        Path path = new Path();
        path.addRoundRect(rectF, radii, Path.Direction.CW);
        canvas.drawPath(path, paint);
        // The outline rectangle is inset by dpToPx(0.5f) on each side, so the centred stroke is
        // pulled inward from the bitmap edges.
        RectF rectF2 = new RectF(ViewExtensionsKt.dpToPx(0.5f), ViewExtensionsKt.dpToPx(0.5f), canvas.getWidth() - ViewExtensionsKt.dpToPx(0.5f), canvas.getHeight() - ViewExtensionsKt.dpToPx(0.5f));
        float outlineRadius = this.cornerRadius;
        canvas.drawRoundRect(rectF2, outlineRadius, outlineRadius, paint2);
        return dstBitmap;
    }
}
