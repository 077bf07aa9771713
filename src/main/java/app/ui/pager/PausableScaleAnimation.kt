/*
 * Scale animation that can freeze mid-run: while paused, every frame moves startTime forward so
 * the elapsed time stays fixed, and resume continues from that point.
 */
package app.ui.pager

import android.view.animation.ScaleAnimation
import android.view.animation.Transformation

/**
 * Собственная реализация [ScaleAnimation] с
 * возможностью остановки анимации
 */
class PausableScaleAnimation(
    fromX: Float, toX: Float, fromY: Float,
    toY: Float,
    pivotXType: Int,
    pivotXValue: Float,
    pivotYType: Int,
    pivotYValue: Float
) : ScaleAnimation(
    fromX, toX, fromY, toY, pivotXType, pivotXValue,
    pivotYType, pivotYValue
) {
    /** Остановлена или нет анимация */
    private var paused = false
    private var pauseOffset: Long = 0

    fun pause() {
        if (paused) return
        pauseOffset = 0
        paused = true
    }

    fun resume() {
        paused = false
    }

    override fun getTransformation(currentTime: Long, outTransformation: Transformation, scale: Float): Boolean {
        if (paused && pauseOffset == 0L) pauseOffset = currentTime - startTime
        // E.g. started at 1000 with the first paused frame at 1400: the offset is 400, and a frame
        // at 2000 sets startTime to 1600, keeping elapsed at 400.
        if (paused) startTime = currentTime - pauseOffset
        return super.getTransformation(currentTime, outTransformation, scale)
    }
}
